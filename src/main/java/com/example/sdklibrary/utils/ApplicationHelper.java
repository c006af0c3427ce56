/*
 * Tracks the app's live activities through Application lifecycle callbacks, so code without an
 * Activity reference can find the newest one. Each created activity is appended to a static list
 * as a SoftReference. It is removed when destroyed. registerActivityLifecycleCallbacks must run
 * once on the Application before getCurrentActivity can return anything.
 */
package com.example.sdklibrary.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @Description 该封装是基于activity的生命周期，不适用于application和service
 */

public class ApplicationHelper {
    /**
     * Creation order. The last element is the most recently created activity that is still
     * tracked.
     */
    private static final List<SoftReference<Activity>> sCurrentActivityRefList = new ArrayList<>();

    private ApplicationHelper() {

    }

    /**
     * Returns the live list itself, so changes made by callers affect tracking.
     */
    public static List<SoftReference<Activity>> getActivityRefList() {
        return sCurrentActivityRefList;
    }

    /**
     * Returns the newest tracked activity. It returns null if nothing is tracked or that reference
     * has been cleared. It does not fall back to an older entry.
     */
    public static Activity getCurrentActivity() {
        final List<SoftReference<Activity>> activityRefList = sCurrentActivityRefList;
        if (activityRefList.isEmpty()) {
            return null;
        }
        final SoftReference<Activity> softReference = activityRefList.get(activityRefList
                .size() - 1);
        if (softReference == null) {
            return null;
        }
        return softReference.get();
    }

    public static void registerActivityLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sCurrentActivityRefList.add(new SoftReference<>(activity));
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                for (Iterator<SoftReference<Activity>> iterator = sCurrentActivityRefList.iterator(); iterator.hasNext(); ) {
                    SoftReference<Activity> activityRef = iterator.next();
                    // Cleared references are skipped but not removed, so they stay in the list.
                    // They can still be last and make getCurrentActivity return null.
                    if (activityRef == null || activityRef.get() == null) {
                        continue;
                    }
                    // Matches by identity, and removes through the iterator so the loop can keep
                    // going safely.
                    if (activityRef.get() == activity) {
                        activityRef.clear();
                        iterator.remove();
                    }
                }
            }
        });
    }

}
