/*
 * A LinearLayout used as a touch-driven floating view that also listens for a PopupWindow being
 * dismissed. onTouchEvent stores where a press started, in view-local coordinates, in touchDownX
 * and touchDownY, and later move events are measured against that origin, so a move only makes
 * sense after a down in the same gesture. getWindowScreen derives an integer scale factor from the
 * screen width in units of 480 pixels. It chooses the width source from
 * LeLanConfig.screen_orientation.
 */
package com.example.sdklibrary.floatwindow;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

import com.example.sdklibrary.utils.ScreenUtils;

/**
 * function:创建意图弹窗界面
 */

public class MainFloatWindow extends LinearLayout implements PopupWindow.OnDismissListener {
    protected MainFloatWindow() {
        super(null);

    }


    /**
     * 记录刚按下时的横坐标
     */
    public float touchDownX;
    /**
     * 记录刚按下时的纵坐标
     */
    public float touchDownY;

    /**
     * 通过 设置悬浮窗 大小，从而隐藏悬浮窗
     *
     * @param isHide
     */
    private void setWindowHide(boolean isHide) {
        if (isHide) {
            throw null;
        }
        throw null;
    }

    /**
     * 获取屏幕宽度(处理分辨率适配的问题)
     *
     * @return 像素密度
     */
    public int getWindowScreen() {
        // In landscape mode (1002) the width is queried from ScreenUtils directly instead of using
        // the cached ScreenUtils.screenWidth.
        if (LeLanConfig.screen_orientation == 1002) {
            return ScreenUtils.getScreenWidth(null) / 480;
        }
        int screenWidth = ScreenUtils.screenWidth;
        if (screenWidth == 0) {
            throw null;
        }
        // Integer division truncates: a 1080-pixel width gives 2, and any width below 480 gives 0.
        return screenWidth / 480;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //获取相对屏幕的坐标，即以屏幕左上角为原点
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                LeLanLog.d("MainFloatWindow ACTION_DOWN event.getX()=" + event.getX());
                LeLanLog.d("MainFloatWindow ACTION_DOWN event.getY()=" + event.getY());
                break;
            // 手 移动 的时候执行
            case MotionEvent.ACTION_MOVE:
                int curMoveX = (int) event.getX();
                int curMoveY = (int) event.getY();
                // The distance is taken between the stored down point and the current point, both
                // view-local; example: down at (10, 10) and move to (15, 12) gives 5 and 2.
                float absDownUpX = Math.abs(touchDownX - curMoveX);
                float absDownUpY = Math.abs(touchDownY - curMoveY);
                // Both axes must exceed 3 pixels, so the example move above (5, 2) does not pass,
                // and a purely horizontal or vertical drag never passes.
                if (absDownUpX > 3.0F && absDownUpY > 3.0F) {
                    throw null;
                }
                break;
            // 手 松开 的时执行
            case MotionEvent.ACTION_UP:
                LeLanLog.d("MainFloatWindow ACTION_UP event.getX()=" + event.getX());
                LeLanLog.d("MainFloatWindow ACTION_UP event.getY()=" + event.getY());
                throw null;
        }
        return true;
    }

    @Override
    public void onDismiss() {
        int float_ball = ResourceUtil.getDrawableId(null, "float_ball");
        throw null;
    }

    /**
     * The listener passed in is not stored or forwarded, so click listeners set through this
     * method have no effect on this view.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
    }
}
