/*
 * Opens the ID date popup on the real-name screen when the date field is touched, instead of
 * letting the field take focus.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.example.sdklibrary.ui.activity.VNRealNameActivity;

/**
 * 弹出日期
 */
public final class VNRealNameTouchListener implements View.OnTouchListener {
    public final VNRealNameActivity activity;

    public VNRealNameTouchListener(VNRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 弹窗已显示时不处理
        PopupWindow idDatePopup = activity.idDatePopup;
        // Touch events arrive for down, move and up. After the first event opens the popup, the
        // following events return false here and pass on to the view unhandled.
        if (idDatePopup != null && idDatePopup.isShowing())
            return false;

        VNRealNameActivity.showIdDatePopup(activity, activity.idDateEdit);
        // 取走焦点
        activity.idDateEdit.clearFocus();

        // Returning true consumes the event that opened the popup, and clearing focus keeps the
        // date field from holding focus.
        return true;
    }
}
