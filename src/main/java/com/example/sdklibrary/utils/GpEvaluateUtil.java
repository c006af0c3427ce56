/*
 * Asks for a rating through the in-app review API, and falls back to opening the app's store
 * listing. A lazily created singleton holds the ReviewManager and the ReviewInfo that init
 * requests in the background. evaluate uses them when both are present. If either is missing, or
 * any exception occurs, it opens the store page through launchAppDetail.
 */
package com.example.sdklibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class GpEvaluateUtil {
    private static final String TAG = "GpEvaluateUtil";
    private static GpEvaluateUtil gpEvaluateUtil;
    private ReviewManager manager;
    /**
     * Set only when init's request succeeds, and only inside an async callback, so it stays null
     * if evaluate runs before that callback fires.
     */
    private ReviewInfo reviewInfo;

    public static GpEvaluateUtil getInstance() {
        if (null == gpEvaluateUtil) {
            synchronized (GpEvaluateUtil.class) {
                if (null == gpEvaluateUtil) {
                    gpEvaluateUtil = new GpEvaluateUtil();
                }
            }
        }
        return gpEvaluateUtil;
    }

    private GpEvaluateUtil() {
    }

    /**
     * Opens this package's details page in the store app. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start it, and failures such as no matching store app end in a toast
     * showing the exception.
     */
    private void launchAppDetail(Context context) {
        try {
            if (TextUtils.isEmpty(context.getPackageName())) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showInfo(context, e.toString());
        }
    }

    public void evaluate(Context context) {
        try {
            if (null != manager && null != reviewInfo) {
                // The cast fails for a non-Activity context, and the catch below then falls back
                // to the store page.
                Task<Void> flow = manager.launchReviewFlow((Activity) context, reviewInfo);
                flow.addOnCompleteListener(task -> {
                            // After the flow completes, the store page also opens, but only when
                            // the info's text contains "isNoOp=true".
                            if (reviewInfo.toString().contains("isNoOp=true")) {
                                launchAppDetail(context);
                            }
                        }
                );
                return;
            }
            launchAppDetail(context);
        } catch (Exception e) {
            launchAppDetail(context);
        }
    }

    public void init(Context context) {
        try {
            if (manager == null) manager = ReviewManagerFactory.create(context);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) reviewInfo = task.getResult();
            });
        } catch (Exception ignored) {
        }
    }
}
