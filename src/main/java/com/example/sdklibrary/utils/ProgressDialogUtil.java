/*
 * Shows and hides one shared loading dialog for the process. showProgressDialog reuses the held
 * LoadingDialog while it is bound to the same context and replaces it otherwise. It makes the
 * dialog non-cancelable, starts a linear-speed animation on its "loading_img" view and shows it
 * unless the activity is finishing. dismissProgressDialog hides it but keeps the object for the
 * next show.
 */
package com.example.sdklibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import ui.LoadingDialog;

public class ProgressDialogUtil {
    private static final String TAG = "ProgressDialogUtil";
    private LoadingDialog progressDialog;
    private static ProgressDialogUtil progressDialogUtil;

    public static ProgressDialogUtil getInstance() {
        if (progressDialogUtil == null) {
            synchronized (ProgressDialogUtil.class) {
                if (progressDialogUtil == null) {
                    progressDialogUtil = new ProgressDialogUtil();
                }
            }
        }
        return progressDialogUtil;
    }

    private ProgressDialogUtil() {

    }

    public void showProgressDialog(Context activity) {
        if (progressDialog == null || progressDialog.context != activity) {
            // The dialog is bound to the context passed in; a call from another screen (a new game
            // activity) gets its own, as the old one's window may be gone.
            dismissProgressDialog();
            progressDialog = new LoadingDialog(activity);
        }
        // Set on every show, reused dialogs included, so the user cannot cancel the dialog.
        progressDialog.setCancelable(false);

        // spin the loading image of the dialog
        LoadingDialog dialog = progressDialog;
        View contentView = dialog.loadingView;
        // Both are checked because the image view and the animation are looked up through the
        // dialog's own context; ResourceUtil resolves their ids by name.
        if (contentView != null && dialog.context != null) {
            ImageView loadingIV = (ImageView) contentView.findViewById(ResourceUtil.getId(dialog.context, "loading_img"));
            Animation operatingAnim = AnimationUtils.loadAnimation(dialog.context, ResourceUtil.getAnimId(dialog.context, "pay_tip"));
            operatingAnim.setInterpolator(new LinearInterpolator());
            loadingIV.startAnimation(operatingAnim);
        }

        // Showing over an activity that is finishing is skipped; the dialog stays held and is
        // replaced on the next call from another context.
        if (activity instanceof Activity) {
            if (((Activity) activity).isFinishing()) {
                return;
            }
        }
        progressDialog.show();
    }

    /**
     * Only hides a dialog that is showing; the instance stays held for reuse.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
