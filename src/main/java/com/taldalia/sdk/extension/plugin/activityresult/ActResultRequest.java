package com.taldalia.sdk.extension.plugin.activityresult;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts an activity for a result from any Activity: a headless fragment added to the activity
 * starts it and hands the result to the callback, then removes itself.
 */
@SuppressWarnings("deprecation")
public class ActResultRequest {

    private static final String TAG = "ActResultRequest";
    private static final String KEY_REQUEST = "request";
    private static final int REQUEST_CODE = 0x1234;

    private final Activity activity;

    public ActResultRequest(Activity activity) {
        this.activity = activity;
    }

    public void startForResult(Intent intent, Callback callback) {
        try {
            ResultFragment fragment = new ResultFragment();
            fragment.callback = callback;
            Bundle args = new Bundle();
            args.putParcelable(KEY_REQUEST, new Request(intent, null));
            fragment.setArguments(args);
            FragmentManager manager = activity.getFragmentManager();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    public interface Callback {

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onError(Throwable error);
    }

    /**
     * Public with a no-argument constructor, as the platform requires of fragments. One recreated by
     * the platform has no callback, and then removes itself without starting anything.
     */
    public static class ResultFragment extends Fragment {

        private Callback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null || savedInstanceState != null) {
                remove();
                return;
            }
            try {
                Request request = getArguments().getParcelable(KEY_REQUEST);
                request.execute(this, REQUEST_CODE);
            } catch (Exception e) {
                callback.onError(e);
                remove();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE && callback != null) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
            remove();
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
