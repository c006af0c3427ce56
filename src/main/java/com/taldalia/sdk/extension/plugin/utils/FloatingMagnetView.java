/*
 * A FrameLayout that the user drags and that slides to the nearer side edge on release. On down,
 * onTouchEvent records start positions; on move, updateViewPosition follows the finger with y
 * clamped between the bars; on up, moveToEdge starts MoveAnimator, which steps the view toward its
 * target on the main thread. A release within 150 ms of the down counts as a click and goes to
 * MagnetViewListener.
 */
package com.taldalia.sdk.extension.plugin.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.log.TaldaLiaLog;

/**
 * 可以磁贴在屏幕边缘的 View。
 */
public class FloatingMagnetView extends FrameLayout {
	//多出来的容差距离
	public static final int MARGIN_EDGE = -MidUtils.getInstance().dip2px(TaldaLiaSDK.getInstance().getContext(),7);

	//在屏幕外的边距
	public static final int SPACE_OUTSIDE = 7;

	/***
	 * 点击的时间
	 */
	private static final int TOUCH_TIME_THRESHOLD = 150;

	/*** 点击时间 */
	private long mLastTouchDownTime;

	/*** 原始的 x 坐标 */
	private float mOriginalX;

	/*** 原始的 y 坐标 */
	private float mOriginalY;

	/*** 开始拖动的 x 坐标 */
	private float mOriginalRawX;

	/*** 开始拖动的 y 坐标 */
	private float mOriginalRawY;

	/*** 移动动画 */
	protected MoveAnimator mMoveAnimator;

	/***
	 * 点击的监听;
	 */
	private MagnetViewListener mMagnetViewListener;

	/*** 屏幕宽度 */
	protected int mScreenWidth;

	/*** 屏幕高度 */
	private int mScreenHeight;
	/**
	 * Lower bound for y while dragging, and subtracted twice in the upper bound.
	 */
	private int mStatusBarHeight;

	public FloatingMagnetView(Context context) {
		this(context, null);
	}

	public FloatingMagnetView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * MARGIN_EDGE is computed when the class loads, so TaldaLiaSDK must already have a context.
	 * getWidth() is 0 here, so mScreenWidth is the full width until the first touch. The view
	 * starts at 0.4 alpha.
	 */
	public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mMoveAnimator = new MoveAnimator();
		mStatusBarHeight = SystemUtils.getInstance().getStatusBarHeight(getContext());
		// make it clickable
		setClickable(true);
		updateSize();
		setAlpha(true);
	}

	/**
	 * 移动 View(x + deltaX, y + deltaY)
	 *
	 * @param deltaX x 移动距离
	 * @param deltaY y 移动距离
	 */
	private void move(float deltaX, float deltaY) {

		requestLayout();
		postInvalidate();
		setX(getX() + deltaX);
		setY(getY() + deltaY);
	}

	/**
	 * Runs a 2 ms alpha animation: true fades from 1 to 0.4, false holds at 1. Both start at 1, so
	 * dimming always passes through full opacity first.
	 */
	private void setAlpha(boolean downTouch) {
		if(downTouch) {
			ObjectAnimator senza2;
			senza2 = ObjectAnimator.ofFloat(this, "alpha", 1.f, 0.4f);
			senza2.setDuration(2).start();
		}else{
			ObjectAnimator senza2;
			senza2 = ObjectAnimator.ofFloat(this, "alpha", 1.f, 1.0f);
			senza2.setDuration(2).start();
		}
	}

	private void updateViewPosition(MotionEvent event) {
		//更新浮窗位置
		setX(mOriginalX + event.getRawX() - mOriginalRawX);
		// Opacity returns only while the finger's raw x lies within the screen width.
		if(event.getRawX() >= 0 && event.getRawX() <= SystemUtils.getInstance().getScreenWidth(TaldaLiaSDK.getInstance().getContext())) {
			setAlpha(false);
		}

		// For example, screen 2000, view 100, status bar 60 and navigation bar 120 clamp y to
		// 60..1660 (2000 - 100 - 120 - 120).
		float moveY = mOriginalY + event.getRawY() - mOriginalRawY;
		if(moveY < mStatusBarHeight){
			moveY =mStatusBarHeight;
		}
		if(moveY > mScreenHeight - getHeight() - mStatusBarHeight*2 - SystemUtils.getInstance().getNavigationBarHeight(TaldaLiaSDK.getInstance().getContext())){
			moveY = mScreenHeight - getHeight() - mStatusBarHeight*2 - SystemUtils.getInstance().getNavigationBarHeight(TaldaLiaSDK.getInstance().getContext());
		}

		//更新浮窗位置
		setY(moveY);
	}

	/**
	 * 移动到靠近屏幕的边缘
	 */
	public void moveToEdge() {
		float moveDistance;
		// mScreenWidth already excludes the view width, so it is the rightmost x. The left half
		// snaps to MARGIN_EDGE, which is negative, so the view hangs partly off the left; the
		// right half snaps past the rightmost x by the same amount.
		if (getX() < mScreenWidth / 2.0) {
			moveDistance = MARGIN_EDGE;
		} else {
			moveDistance = mScreenWidth - MARGIN_EDGE;
		}
		mMoveAnimator.start(moveDistance, getY());
	}

	/**
	 * 回调移除
	 */
	public void onRemove() {
		if (mMagnetViewListener != null) {
			mMagnetViewListener.onRemove(this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event == null) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				mOriginalX = getX();
				mOriginalY = getY();
				mOriginalRawX = event.getRawX();
				mOriginalRawY = event.getRawY();
				mLastTouchDownTime = System.currentTimeMillis();
				// Re-measures with the view's actual width and stops any running snap so it does
				// not fight the drag.
				updateSize();
				mMoveAnimator.stop();
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				updateViewPosition(event);
				break;
			}

			case MotionEvent.ACTION_UP: {
				moveToEdge();
				// A click is judged only by the time since the down, not by the distance moved.
				if (System.currentTimeMillis() - mLastTouchDownTime < TOUCH_TIME_THRESHOLD) {
					moveToEdge();
					setAlpha(true);
					if (mMagnetViewListener != null) {
						mMagnetViewListener.onClick(this);
					}
				} else {
					setAlpha(true);
				}
				break;
			}

			default:
				break;
		}
		// Returning true consumes every event, so the later move and up events still arrive here.
		requestLayout();
		return true;
	}

	public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
		TaldaLiaLog.d("setMagnetViewListener");
		mMagnetViewListener = magnetViewListener;
	}

	/**
	 * 更新大小
	 */
	protected void updateSize() {
		// Subtracting the view width makes this the largest x that keeps the view fully on screen;
		// it is 0 before layout.
		mScreenWidth = SystemUtils.getInstance().getScreenWidth(getContext()) - getWidth();
		mScreenHeight = SystemUtils.getInstance().getScreenHeight(getContext());
	}

	/**
	 * 动画实现
	 */
	protected class MoveAnimator implements Runnable {

		/**
		 * The main-looper handler keeps each animation step on the UI thread.
		 */
		private final Handler handler = new Handler(Looper.getMainLooper());

		private float destinationX;
		private float destinationY;
		private long startingTime;

		void start(float x, float y) {
			this.destinationX = x;
			this.destinationY = y;
			startingTime = System.currentTimeMillis();
			// Restarting replaces any pending step, so only one animation runs at a time.
			handler.removeCallbacks(this);
			handler.post(this);
		}

		private void stop() {
			handler.removeCallbacks(this);
		}

		@Override
		public void run() {
			// Stops stepping once the view is detached from a window.
			if (getRootView() == null || getRootView().getParent() == null) {
				return;
			}
			// Progress goes from 0 to 1 over 400 ms, and each frame moves that fraction of the gap
			// that remains; for example, at 200 ms it covers half the gap, and at 400 ms it lands
			// on the target.
			float progress = Math.min(1, (System.currentTimeMillis() - startingTime) / 400f);
			float deltaX = (destinationX - getX()) * progress;
			float deltaY = (destinationY - getY()) * progress;
			move(deltaX, deltaY);
			if (progress < 1) {
				handler.post(this);
			}
		}

	}

	/**
	 * 监听器接口
	 */
	public interface MagnetViewListener {
		/**
		 * 点击后回调
		 *
		 * @param magnetView View
		 */
		void onClick(FloatingMagnetView magnetView);

		/**
		 * 移除后回调
		 *
		 * @param magnetView View
		 */
		void onRemove(FloatingMagnetView magnetView);
	}
}
