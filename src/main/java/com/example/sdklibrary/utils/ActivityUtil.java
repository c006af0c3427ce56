package com.example.sdklibrary.utils;

import com.example.sdklibrary.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK screens now open (BaseActivity adds and removes itself), so a finished login can close
 * them all at once.
 */
public class ActivityUtil {

    private static ActivityUtil instance;

    private final List<BaseActivity> activities = new ArrayList<>();

    public static ActivityUtil getInstance() {
        if (instance == null) {
            synchronized (ActivityUtil.class) {
                if (instance == null) {
                    instance = new ActivityUtil();
                }
            }
        }
        return instance;
    }

    public void addActivity(BaseActivity activity) {
        activities.add(activity);
    }

    public void removeActivity(BaseActivity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        for (BaseActivity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
