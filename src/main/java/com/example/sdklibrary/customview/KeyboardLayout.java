/*
 * A FrameLayout that detects the soft keyboard by watching layout passes: every constructor leads
 * to one that registers GlobalLayoutListener. On each layout the listener compares the bottom of
 * the window's visible frame with the display height and reports the result to an optional
 * KeyboardListener. The display height is read once and cached, and the last height judged to be a
 * keyboard is kept in keyboardHeight for getKeyboardHeight.
 */
package com.example.sdklibrary.customview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * function:自定义focousview,判断键盘是否弹出
 */
public class KeyboardLayout extends FrameLayout {
  public KeyboardListener keyboardListener;

  public KeyboardLayout(Context context) {
    this(context,null);
  }

  public KeyboardLayout(Context context, AttributeSet attrs) {
    this(context, attrs,0);
  }

  public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Both shorter constructors chain here, so the layout listener is registered exactly once per
    // instance whichever constructor is used.
    getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener());
  }

  public interface KeyboardListener {
    void onKeyboardChanged(boolean keyboard_shown, int keyboardHeight);
  }

  public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Rect visibleFrame = new Rect();
    public int cachedHeight = 0;

    @Override
    public final void onGlobalLayout() {
      getWindowVisibleDisplayFrame(visibleFrame);
      boolean keyboard_shown = false;
      int screendHeight = cachedHeight;

      // Only the first layout pass, while cachedHeight is still 0, queries the display; later
      // passes reuse the cached value.
      if (screendHeight <= 0) {
        screendHeight = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        cachedHeight = screendHeight;
      }

      // 屏幕高度与可见区域底部之差超过屏幕五分之一时视为键盘弹出
      int bottom = screendHeight - visibleFrame.bottom;
      // Example: display 1920, visible bottom 1100 gives 820, which is above 1920/5 = 384, so the
      // keyboard counts as shown and keyboardHeight becomes 820; visible bottom 1850 gives 70 and
      // counts as hidden.
      if (Math.abs(bottom) > screendHeight / 5) {
        KeyboardLayout.this.keyboardHeight = bottom;
        keyboard_shown = true;
      }

      if (keyboardListener != null) {
        // The listener receives the raw difference even when the keyboard is judged hidden, while
        // keyboardHeight keeps the last value that passed the threshold.
        keyboardListener.onKeyboardChanged(keyboard_shown, bottom);
      }
    }
  }

  public static final int DEFAULT_VALUE = 0;

  /**
   * keyboard_height
   **/
  public int keyboardHeight = 0;

  public int getKeyboardHeight() {
    return keyboardHeight;
  }

  public KeyboardListener getKeyboardListener() {
    return keyboardListener;
  }

  public void setKeyboardListener(KeyboardListener keyboardListener) {
    this.keyboardListener = keyboardListener;
  }
}
