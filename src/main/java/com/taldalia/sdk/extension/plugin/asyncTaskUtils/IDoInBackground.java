package com.taldalia.sdk.extension.plugin.asyncTaskUtils;

/**
 * The background work of a LeLanAsyncTask. It may publish progress through the given
 * IPublishProgress (the task itself).
 */
public interface IDoInBackground<Params, Progress, Result> {
    Result doInBackground(IPublishProgress<Progress> publishProgress, Params... params);
}
