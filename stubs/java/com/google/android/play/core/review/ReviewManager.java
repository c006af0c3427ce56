// Stand-in for Play In-App Review's ReviewManager: a review flow is always available; launching it shows
// nothing on screen, only counts the launch (launchCount, for tests) and completes.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManager {
    public static int launchCount;

    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        launchCount++;
        Log.d("ReviewManager(stand-in)", "review flow launched from " + activity.getClass().getName());
        return Tasks.forResult(null);
    }
}
