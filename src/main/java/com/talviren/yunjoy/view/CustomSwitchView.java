/*
 * Draws a two-position switch: a track with a circle at each end and a green knob dragged between
 * them. onSizeChanged places both ends from the track bitmap's size. Touch events move the state
 * from resting (1 or 2) through sliding (3) to the release animation (4), and onDraw positions the
 * knob and icons from that state. savedState holds the side a drag began on and, after release,
 * the side it settles on. Ending left reports onScrollEnd to the listener, ending right
 * onScrollStart.
 */
package com.talviren.yunjoy.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.talviren.yunjoy.R;

public class CustomSwitchView extends View {

	private Paint paint;
	private Drawable backgroundDrawable = null;
	private Bitmap backgroundBitmap = null;
	private Drawable lockDrawable = null;
	private Bitmap lockBitmap = null;
	private Drawable unlockDrawable = null;
	private Bitmap unlockBitmap = null;
	private float sliderX;
	private float sliderY;
	private int thumbWidth;
	private int thumbHeight;
	private int lockX;
	private int lockY;
	private int lockRadius;
	private int unlockX;
	private int unlockY;
	private int unlockRadius;
	private int centerX;
	private int centerY;
	private final int whiteColor = Color.parseColor("#ffffff");
	private final int greenColor = Color.parseColor("#6bb63f");
	// 1 = 左, 2 = 右, 3 = 滑动中, 4 = 滑动结束动画
	public int state;
	private ScrollListener stateListener;
	private boolean pressed = false;
	private AccelerateInterpolator interpolator;
	private ObjectAnimator slideAnimator;
	int savedState;

	public CustomSwitchView(Context context) {
		super(context);
		initPaint();
		loadResources();
	}

	private int dpToPx(int dip) {
		final float scale = getResources().getDisplayMetrics().density;
		int px = (int) (dip * scale + 0.5f);
		return px;
	}

	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Moving at least two thirds of the track (integer arithmetic) from the starting end flips
	 * savedState; otherwise the knob returns. distance becomes the gap between finger and target
	 * end, or the whole track if the finger is past an end. With lockX 140 and unlockX 260 the
	 * threshold is 120 * 2 / 3 = 80. Releasing at 230 from the left flips to 2 with distance 30;
	 * releasing at 200 stays at 1 with distance 60.
	 */
	private void finishSlide(float x) {
		if (savedState == 1) {
			if (Math.abs(x - lockX) >= Math.abs(unlockX - lockX) * 2 / 3) {
				savedState = 2;
				if (x >= lockX)
					distance = unlockX - x;
				else
					distance = unlockX - lockX;
			} else {
				if (x <= unlockX)
					distance = x - lockX;
				else
					distance = unlockX - lockX;
			}
		} else if (savedState == 2) {
			if (Math.abs(unlockX - x) >= Math.abs(unlockX - lockX) * 2 / 3) {
				savedState = 1;
				if (x <= unlockX)
					distance = x - lockX;
				else
					distance = unlockX - lockX;
			} else {
				if (x >= lockX)
					distance = unlockX - x;
				else
					distance = unlockX - lockX;
			}
		}
		Log.d(getClass().getCanonicalName(), "distance=" + distance);
		state = 4;
		startSlideAnimation();

		pressed = false;
		invalidate();
		if (savedState == 1 && stateListener != null)
			stateListener.onScrollEnd();
		else if (savedState == 2 && stateListener != null)
			stateListener.onScrollStart();
	}

	/**
	 * Pixels left for the release animation. onDraw offsets the knob by it in state 4, and
	 * isTouchOnThumb refuses presses while it is above 0.
	 */
	float distance;

	/**
	 * Starts on the left. The bitmaps are used only for their sizes: the track bitmap sets
	 * thumbWidth and thumbHeight, and the icon bitmaps size the icon bounds.
	 */
	private void loadResources() {
		state = 1;
		backgroundDrawable = getResources().getDrawable(
				R.drawable.exploer_thumb_bg);
		lockDrawable = getResources().getDrawable(
				R.drawable.exploer_close_icon);
		unlockDrawable = getResources().getDrawable(
				R.drawable.exploer_open_icon);
		backgroundBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.exploer_thumb_bg);
		lockBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.exploer_close_icon);
		unlockBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.exploer_open_icon);

		thumbWidth = backgroundBitmap.getWidth();
		thumbHeight = backgroundBitmap.getHeight();
	}

	private void updateSlide(float x, float y) {
		// Dragging up to one radius past either end snaps to that resting state and notifies the
		// listener. Anywhere else the knob follows the finger, clamped between the ends.
		if (x >= lockX - lockRadius && x <= lockX) {
			Log.d(getClass().getCanonicalName(), "开关滑动锁左");
			this.state = 1;
			postInvalidate();
			if (stateListener != null)
				stateListener.onScrollEnd();

		} else if (x >= unlockX && x <= unlockX + unlockRadius) {
			Log.d(getClass().getCanonicalName(), "开关滑动锁右");
			this.state = 2;
			postInvalidate();
			if (stateListener != null)
				stateListener.onScrollStart();
		} else {
			Log.d(getClass().getCanonicalName(), "开关滑动滑动中");
			this.state = 3;
			if (x > unlockX)
				sliderX = unlockX;
			else if (x < lockX)
				sliderX = lockX;
			else
				sliderX = x;
			sliderY = centerY;
			postInvalidate();
		}
	}

	public void setStateListener(ScrollListener listener) {
		this.stateListener = listener;
	}

	private void updateBackgroundBounds() {
		int left = centerX - thumbWidth / 2;
		int top = centerY - thumbHeight / 2;
		int right = centerX + thumbWidth / 2;
		int bottom = centerY + thumbHeight / 2;
		backgroundDrawable.setBounds(left, top, right, bottom);
	}

	public boolean isTouchOnThumb(float x, float y) {
		// The touch must fall inside the circle of the current resting end.
		if(distance > 0){
			return false;
		}
		if (this.state == 1) {
			double distance = Math.sqrt(Math.pow(x - lockX, 2)
					+ Math.pow(y - lockY, 2));
			if (distance <= this.lockRadius)
				return true;
		} else if (this.state == 2) {
			double distance = Math.sqrt(Math.pow(x - unlockX, 2)
					+ Math.pow(y - unlockY, 2));
			if (distance <= this.unlockRadius)
				return true;
		}
		return false;
	}

	public CustomSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
		loadResources();
	}

	public CustomSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
		loadResources();
	}

	/**
	 * Replaces any running animator with one that moves the property named distance from its
	 * current value to 0 over 400 ms, accelerating.
	 */
	private void startSlideAnimation() {
		if (slideAnimator != null)
			slideAnimator.cancel();

		if (interpolator == null)
			interpolator = new AccelerateInterpolator();

		slideAnimator = ObjectAnimator.ofFloat(this, "distance", new float[] {
				distance, 0 }).setDuration(400);

		slideAnimator.setInterpolator(interpolator);
		slideAnimator.setRepeatMode(-1);
		slideAnimator.start();
		slideAnimator.addUpdateListener(new SwitchAnimatorUpdateListener(this));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (backgroundDrawable != null)
			backgroundDrawable.draw(canvas);
		paint.setColor(whiteColor);
		canvas.drawCircle(lockX, lockY, lockRadius, paint);
		paint.setColor(whiteColor);
		canvas.drawCircle(unlockX, unlockY, unlockRadius, paint);
		// White circles mark both ends and the green one marks the knob. In states 3 and 4 the
		// icon of the side being dragged follows it; both radii are computed alike, so
		// unlockRadius fits the moving knob.
		if (state == 2) {
			paint.setColor(greenColor);
			canvas.drawCircle(unlockX, unlockY, unlockRadius, paint);
			this.setLockBounds(lockX);
			this.setUnlockBounds(unlockX);
		} else if (state == 1) {
			paint.setColor(greenColor);
			canvas.drawCircle(lockX, lockY, lockRadius, paint);
			this.setLockBounds(lockX);
			this.setUnlockBounds(unlockX);
		} else if (state == 3) {
			canvas.save();
			paint.setColor(greenColor);
			canvas.drawCircle(sliderX, sliderY, unlockRadius, paint);
			canvas.restore();
			if (savedState == 1)
				setLockBounds((int) sliderX);
			else if (savedState == 2)
				setUnlockBounds((int) sliderX);
		} else if (state == 4) {
			canvas.save();
			paint.setColor(greenColor);
			if (savedState == 1) {
				canvas.drawCircle(lockX + (distance <= 0 ? 0 : distance), sliderY, unlockRadius, paint);
			} else if (savedState == 2){
				canvas.drawCircle(unlockX - (distance <= 0 ? 0 : distance), sliderY, unlockRadius, paint);
			}
			canvas.restore();
			if (savedState == 1)
				setLockBounds(lockX + (int) distance);
			else if (savedState == 2)
				setUnlockBounds(unlockX - (int) distance);
		}
		lockDrawable.draw(canvas);
		unlockDrawable.draw(canvas);
	}

	private void setLockBounds(int x) {
		int leftL = x - lockBitmap.getWidth() / 2;
		int topL = lockY - lockBitmap.getHeight() / 2;
		int rightL = lockBitmap.getWidth() / 2 + x;
		int bottomL = lockY + lockBitmap.getHeight() / 2;
		lockDrawable.setBounds(leftL, topL, rightL, bottomL);
	}

	private void setUnlockBounds(int x) {
		int leftL = x - unlockBitmap.getWidth() / 2;
		int topL = unlockY - unlockBitmap.getHeight() / 2;
		int rightL = unlockBitmap.getWidth() / 2 + x;
		int bottomL = unlockY + unlockBitmap.getHeight() / 2;
		unlockDrawable.setBounds(leftL, topL, rightL, bottomL);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		centerX = getWidth() / 2;
		centerY = getHeight() / 2;
		// Each end sits half the track height in from the track edge, with a radius 8 dp under
		// half the height. A 200 × 80 px track in a 400 px view at density 2 gives ends 140 and
		// 260 with radius 24.
		lockX = centerX - thumbWidth / 2 + thumbHeight / 2;
		lockY = centerY;
		lockRadius = thumbHeight / 2 - dpToPx(8);
		unlockX = centerX + thumbWidth / 2 - thumbHeight / 2;
		unlockY = centerY;
		unlockRadius = thumbHeight / 2 - dpToPx(8);
		updateBackgroundBounds();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Leaving the track rectangle mid-drag ends the slide at that x, as a release would.
		if (y > centerY + thumbHeight / 2 || y < centerY - thumbHeight / 2
				|| x > centerX + thumbWidth / 2 || x < centerX - thumbWidth / 2) {
			if (this.pressed && state == 3) {
				Log.d(getClass().getCanonicalName(), "开关滑动越界");
				finishSlide(x);
			}

		} else {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// A press counts only on the knob; its resting state is saved so finishSlide knows
				// the starting end.
				this.pressed = isTouchOnThumb(x, y);
				if (this.pressed) {
					savedState = state;
					Log.d(getClass().getCanonicalName(), "开关按下");
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (this.pressed) {
					Log.d(getClass().getCanonicalName(), "开关移动");
					updateSlide(x, y);
				}
				break;
			case MotionEvent.ACTION_UP:
				Log.d(getClass().getCanonicalName(), "开关滑动取消：afterState="
						+ savedState);
				// States 1 and 2 mean updateSlide already snapped to an end, so only a release
				// mid-drag needs finishSlide.
				if (this.pressed && state != 1 && state != 2)
					finishSlide(x);
				break;
			case MotionEvent.ACTION_CANCEL:
				Log.d(getClass().getCanonicalName(), "开关取消");
				if (this.pressed && state == 3)
					finishSlide(x);
				break;
			}
		}
		return true;
	}
}
