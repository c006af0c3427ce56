package com.obmelor.xianxia.input;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

/**
 * 欢迎弹窗：全屏显示splash图，直到游戏关闭它。
 */
public class WellcomeDialog extends Dialog {

    public WellcomeDialog(Activity activity) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        ImageView view = new ImageView(activity);
        // id 0 when there is no "splash" drawable: the dialog then shows no image.
        view.setImageResource(activity.getResources().getIdentifier("splash", "drawable", activity.getPackageName()));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(view);
        setCancelable(false);
    }
}
