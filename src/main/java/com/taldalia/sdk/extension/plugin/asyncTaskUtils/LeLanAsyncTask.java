/*
 * Runs a caller-supplied background function on AsyncTask's thread pool and forwards the lifecycle
 * steps to optional callbacks set through a Builder. The Builder creates the task up front and
 * each setter writes straight into its fields, so callbacks must be set before start. After start,
 * the pre-execute callback runs first, then the background function. That function receives the
 * task itself so it can publish progress through showProgress, and progress and post-execute
 * callbacks then run on the main thread.
 */
package com.taldalia.sdk.extension.plugin.asyncTaskUtils;

import android.os.AsyncTask;

import org.json.JSONException;

/**
 * 封装的异步未繁忙类，降低Activity回调的安全风险
 *
 * 用Builder初始化，默认接口使用时使用 setDoInBackground
 * */
public class LeLanAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
                                                      implements IPublishProgress<Progress> {
    private IDoInBackground<Params, Progress, Result> mDoInBackground;
    private IPreExecute mPreExecute;
    private IProgressUpdate mProgressUpdate;
    private IPostExecute<Result> mPostExecute;
    private IIsViewActive mViewActive;

    /**
     * Private so that instances come only from the Builder.
     */
    private LeLanAsyncTask() {
        super();
    }

    public static <Params, Progress, Result> Builder<Params, Progress, Result> newBuilder() {
        return new Builder<>();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Result doInBackground(Params... param) {
        // With no background function set, the result is null, and the post callback still
        // receives that null.
        return mDoInBackground == null ? null : mDoInBackground.doInBackground(this, param);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mPreExecute != null) {
            mPreExecute.onPreExecute();
        }
    }

    @SafeVarargs
    @Override
    protected final void onProgressUpdate(Progress... progress) {
        super.onProgressUpdate(progress);
        if (mProgressUpdate != null) {
            mProgressUpdate.onProgressUpdate(progress);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // A missing view-active check counts as active, so the post callback is skipped only when
        // a check is set and reports false. A JSONException from the callback is printed and
        // swallowed; other exceptions propagate.
        if (mPostExecute != null && (mViewActive == null || mViewActive.isViewActive())) {
            try {
                mPostExecute.onPostExecute(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives the background function a way to publish progress, since publishProgress is protected.
     */
    @Override
    public void showProgress(Progress[] progress) {
        publishProgress(progress);
    }

    /**
     * 由于doInBackground() 使用变参，此处也使用变参
     * */
    @SuppressWarnings("unchecked")
    public final AsyncTask<Params, Progress, Result> start(Params... params) {
        // Uses the shared thread pool so tasks run in parallel rather than one after another on
        // the default serial executor.
        return super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public static class Builder<Params, Progress, Result> {
        private final LeLanAsyncTask<Params, Progress, Result> mAsyncTask;
        public Builder() {
            mAsyncTask = new LeLanAsyncTask<>();
        }

        public Builder<Params, Progress, Result> setDoInBackground(IDoInBackground<Params, Progress, Result> doInBackground) {
            mAsyncTask.mDoInBackground = doInBackground;
            return this;
        }

        public Builder<Params, Progress, Result> setPreExecute(IPreExecute preExecute) {
            mAsyncTask.mPreExecute = preExecute;
            return this;
        }

        public Builder<Params, Progress, Result> setProgressUpdate(IProgressUpdate<Progress> progressUpdate) {
            mAsyncTask.mProgressUpdate = progressUpdate;
            return this;
        }

        public Builder<Params, Progress, Result> setPostExecute(IPostExecute<Result> postExecute) {
            mAsyncTask.mPostExecute = postExecute;
            return this;
        }

        public Builder<Params, Progress, Result> setViewActive(IIsViewActive viewActive) {
            mAsyncTask.mViewActive = viewActive;
            return this;
        }

        /**
         * Starts the one task this builder holds; an AsyncTask runs only once, so a second start
         * throws.
         */
        @SafeVarargs
        public final AsyncTask<Params, Progress, Result> start(Params... params) {
            return mAsyncTask.start(params);
        }
    }
}
