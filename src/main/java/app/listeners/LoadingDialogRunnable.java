/*
 * Shows the binding list screen's loading dialog. The dialog is built on the first run and stored
 * on the activity, so later runs only call show.
 */
package app.listeners;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.dialog.LoadingDialog;
import com.example.sdklibrary.utils.ScreenUtils;
import com.example.sdklibrary.ui.activity.BindingAccountListNewActivity;
import com.example.sdklibrary.utils.ResourceUtil;

/**
 * 显示 loading 弹窗
 */
public final class LoadingDialogRunnable implements Runnable {
    public final BindingAccountListNewActivity activity;

    public LoadingDialogRunnable(BindingAccountListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog is set up only once per activity: it cannot be cancelled, it dims the
        // background to 0.6, and it is centred.
        if (activity.loadingDialog == null) {
            activity.loadingDialog = new LoadingDialog(activity,
                    ResourceUtil.getStyleId(activity, "loading_progress_dialog"));
            activity.loadingDialog.setCancelable(false);
            Window window = activity.loadingDialog.getWindow();
            if (window != null) {
                window.setDimAmount(0.6F);
                WindowManager.LayoutParams params = window.getAttributes();
                // The side length grows with screen width in whole steps of 480 px, because the
                // integer division truncates before the multiply. Example: a 1080 px wide screen
                // gives 1080/480 = 2, so the dialog is 240 x 240. The height uses the width as
                // well, so the dialog is square.
                params.width = ((ScreenUtils.getScreenWidth(activity)) / 480) * 120;
                params.height = ((ScreenUtils.getScreenWidth(activity)) / 480) * 120;
                window.setGravity(Gravity.CENTER);
                window.setAttributes(params);
            }
        }
        activity.loadingDialog.show();
    }
}
