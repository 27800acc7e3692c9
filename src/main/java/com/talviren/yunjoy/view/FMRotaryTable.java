/*
 * Draws a dial made of three images stacked at the view's center: a fixed base, a ring rotated by
 * currentAngle, and a knob on top. It also turns touches into rotation and switch events.
 * onSizeChanged fixes the center and lays the drawables out again, and onDraw paints them through
 * drawDial. A touch released inside the knob's circle reports the current switch state to
 * switchListener. While switched on, touches inside the ring's radius go through updateDownAngle
 * and updateMoveAngle, which add up clockwise angle steps into currentAngle, held to 0–307.5, and
 * releasing reports that angle to rotateListener.
 */
package com.talviren.yunjoy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.talviren.yunjoy.R;

public class FMRotaryTable extends View {
	private Paint paint = new Paint();
	// top
	private Bitmap baseBitmap = null;
	// 转盘
	private Bitmap rotatingBitmap = null;
	// center
	private Bitmap knobBitmap = null;
	/**
	 * contentHeight holds the height minus top padding and contentWidth holds the width minus left
	 * padding; each center coordinate is half of one of them.
	 */
	private int contentHeight, contentWidth;
	// 当前的角度
	private float currentAngle = 0;
	// 原始的角度
	private float originalAngle = 0;
	// 按下的角度
	private float downAngle = 0;
	// 移动的角度
	private float moveAngle = 0;
	// 最小的尺寸
	private int minSize = 0;
	// 是否需要重新记录按下的角度
	private boolean pendingDown = false;
	// 最大的角度
	private final float maxAngle = 307.5f;
	// 按下的象限
	private int downQuadrant = 1;
	// 移动的象限
	private int moveQuadrant = 1;
	// 是否开关机状态
	private boolean isSwitch = false;

	// 基本的图片drawables
	private Drawable baseDrawable;
	// 转盘的图片drawables
	private Drawable rotatingDrawable;
	// 中心的图片drawables
	private Drawable knobDrawable;
	// 中心点
	private int centerX, centerY;
	// 转盘的半径
	private int pointerRadius;
	// 转动的判断接口
	private OnRateChangeListener rotateListener;
	// 开关机的判断接口
	private OnBooleanChangeListener switchListener;

	public FMRotaryTable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public FMRotaryTable(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FMRotaryTable(Context context) {
		super(context);
		init();
	}

	private void init() {
		// init runs before onSizeChanged, so this first layout centers the drawables on (0,0);
		// onSizeChanged lays them out again once the size is known.
		loadDrawables();
	}

	/**
	 * 更新按下的角度
	 */
	private void updateDownAngle(float x, float y) {
		// Turns the touch point into a clockwise angle in degrees measured from straight up, in
		// screen coordinates where y grows downward; the four branches are the quadrants numbered
		// clockwise from the upper right. With center (100,100), a touch at (150,50) gives
		// atan(50/50) = 45°, and (50,150) gives 180 + 45 = 225°. A point exactly on either axis
		// through the center matches no branch, so downAngle and downQuadrant keep their old
		// values.
		if ((x > this.centerX) && (y < this.centerY)) {
			float f1 = Math.abs(x - this.centerX);
			float f2 = Math.abs(this.centerY - y);
			this.downAngle = (float) (180.0D / Math.PI * Math.atan(f1 / f2));
			Log.d(getClass().getCanonicalName(), "第一象限");
			this.downQuadrant = 1;
		} else if ((x > this.centerX) && (y > this.centerY)) {
			float f1 = Math.abs(x - this.centerX);
			float f2 = Math.abs(this.centerY - y);
			this.downAngle = (float) (90.0D + 180.0D / Math.PI
					* Math.atan(f2 / f1));
			Log.d(getClass().getCanonicalName(), "第二象限");

			this.downQuadrant = 2;
		} else if ((x < this.centerX) && (y > this.centerY)) {
			float f1 = Math.abs(x - this.centerX);
			float f2 = Math.abs(this.centerY - y);
			this.downAngle = (float) (180.0D + 180.0D / Math.PI
					* Math.atan(f1 / f2));
			Log.d(getClass().getCanonicalName(), "第三象限");

			this.downQuadrant = 3;
		} else if ((x < this.centerX) && (y < this.centerY)) {
			float f1 = Math.abs(x - this.centerX);
			float f2 = Math.abs(this.centerY - y);
			this.downAngle = (float) (270.0D + 180.0D / Math.PI
					* Math.atan(f2 / f1));
			Log.d(getClass().getCanonicalName(), "第四象限");

			this.downQuadrant = 4;
		}

		// Records the ring's angle at the moment of the press, before any movement is added.
		this.originalAngle = this.currentAngle;
		Log.i(getClass().getCanonicalName(), "按下的角度=" + this.downAngle);

	}

	/**
	 * 加载 基本的bitmap资源
	 */
	private void loadBaseBitmap(int resId) {
		this.baseBitmap = BitmapFactory.decodeResource(getResources(), resId);
	}

	/**
	 * 绘制数刻盘
	 */
	private void drawDial(Canvas canvas) {
		// Order matters: base first, then the ring rotated about the center inside save/restore so
		// the rotation does not reach the knob drawn last on top.
		this.baseDrawable.draw(canvas);
		canvas.save();
		canvas.rotate(this.currentAngle, this.centerX, this.centerY);
		this.rotatingDrawable.draw(canvas);
		canvas.restore();
		this.knobDrawable.draw(canvas);
	}

	/**
	 * 加载图片
	 */
	private void loadDrawables() {
		int i;
		int j;

		// The switch state picks the ring and knob images; the base image is the same in both
		// states.
		if (this.isSwitch) {
			i = R.drawable.movehl;
			j = R.drawable.switch_on;
		} else {
			i = R.drawable.move;
			j = R.drawable.switch_off;
		}

		this.baseDrawable = getResources().getDrawable(R.drawable.center);
		this.rotatingDrawable = getResources().getDrawable(i);
		this.knobDrawable = getResources().getDrawable(j);
		// The bitmaps are used for their sizes: layoutDrawables centers each drawable with them,
		// loadRotatingBitmap derives pointerRadius, and onTouchEvent hit-tests the knob with them.
		loadBaseBitmap(R.drawable.center);
		loadRotatingBitmap(i);
		loadKnobBitmap(j);
		layoutDrawables();
	}

	/**
	 * 更新 移动的角度
	 */
	private void updateMoveAngle(float x, float y) {

		// Same clockwise-from-top angle as in updateDownAngle, here for the finger's current
		// position.
		if ((x > this.centerX) && (y < this.centerY)) {
			float f1 = Math.abs(x - this.centerX);
			float f2 = Math.abs(this.centerY - y);
			this.moveAngle = (float) (180.0D / Math.PI * Math.atan(f1 / f2));
			this.moveQuadrant = 1;
		} else if ((x > this.centerX) && (y > this.centerY)) {
			float f1 = Math.abs(x - this.centerX);
			float f2 = Math.abs(this.centerY - y);
			this.moveAngle = (float) (90.0D + 180.0D / Math.PI
					* Math.atan(f2 / f1));
			this.moveQuadrant = 2;
		} else if ((x < this.centerX) && (y > this.centerY)) {
			float f1 = Math.abs(x - this.centerX);
			float f2 = Math.abs(this.centerY - y);
			this.moveAngle = (float) (180.0D + 180.0D / Math.PI
					* Math.atan(f1 / f2));
			this.moveQuadrant = 3;
		} else if ((x < this.centerX) && (y < this.centerY)) {
			float f1 = Math.abs(x - this.centerX);
			float f2 = Math.abs(this.centerY - y);
			this.moveAngle = (float) (270.0D + 180.0D / Math.PI
					* Math.atan(f2 / f1));
			this.moveQuadrant = 4;
		}
		float f1;
		// Turns the change since the last event into a signed step and corrects for crossing 12
		// o'clock. Moving from 350° (quadrant 4) to 10° (quadrant 1) gives 360 + 10 − 350 = 20
		// instead of −340, and moving back gives −360 + 350 − 10 = −20.
		if ((this.downQuadrant == 4) && (this.moveQuadrant == 1))
			f1 = 360.0F + this.moveAngle - this.downAngle;
		else if ((this.downQuadrant == 1) && (this.moveQuadrant == 4))
			f1 = -360.0F + this.moveAngle - this.downAngle;
		else
			f1 = this.moveAngle - this.downAngle;
		// The current position becomes the reference for the next event, so each call adds only
		// the step since the previous event, not since the press.
		this.downQuadrant = this.moveQuadrant;
		Log.i(getClass().getCanonicalName(), "angle: " + f1);
		this.currentAngle = (f1 + this.currentAngle);
		this.downAngle = this.moveAngle;
		Log.i(getClass().getCanonicalName(), "移动的角度=" + this.moveAngle);
		// Holds the total to 0–307.5°; dragging past either end leaves the ring there, e.g. 300°
		// plus a step of 20 gives 307.5.
		if (this.currentAngle > maxAngle)
			this.currentAngle = maxAngle;
		else if (this.currentAngle < 0)
			this.currentAngle = 0;
		Log.i(getClass().getCanonicalName(), "原始角度=" + this.originalAngle + "，按下="
				+ this.downAngle + ", 移动=" + this.moveAngle + ",差值=" + f1 + ", 当前="
						+ this.currentAngle);
		invalidate();
	}

	/**
	 * 加载转动的bitmap
	 */
	private void loadRotatingBitmap(int resId) {
		this.rotatingBitmap = BitmapFactory
				.decodeResource(getResources(), resId);
		// Ring touches must lie within this many pixels of the center: half the ring image's
		// smaller side, e.g. a 240×200 image gives 100.
		this.pointerRadius = (Math.min(this.rotatingBitmap.getWidth(),
				this.rotatingBitmap.getHeight()) / 2);
	}

	/**
	 * 布置图片，相关的背景图，转动图，可以开机的地方
	 */
	private void layoutDrawables() {
		// Each drawable is centered on (centerX, centerY) at its bitmap's pixel size, so the
		// images are not scaled to fit the view.
		this.baseDrawable.setBounds(this.centerX - this.baseBitmap.getWidth()
				/ 2, this.centerY - this.baseBitmap.getHeight() / 2, this.centerX
						+ this.baseBitmap.getWidth() / 2, this.centerY
						+ this.baseBitmap.getHeight() / 2);
		this.rotatingDrawable
		.setBounds(this.centerX - this.rotatingBitmap.getWidth() / 2,
				this.centerY - this.rotatingBitmap.getHeight() / 2,
				this.centerX + this.rotatingBitmap.getWidth() / 2,
				this.centerY + this.rotatingBitmap.getHeight() / 2);
		this.knobDrawable.setBounds(this.centerX - this.knobBitmap.getWidth()
				/ 2, this.centerY - this.knobBitmap.getHeight() / 2, this.centerX
						+ this.knobBitmap.getWidth() / 2, this.centerY
						+ this.knobBitmap.getHeight() / 2);
	}

	private void loadKnobBitmap(int resId) {
		this.knobBitmap = BitmapFactory.decodeResource(getResources(), resId);
	}

	/**
	 * 重置画笔
	 */
	private void setupPaint() {
		this.paint.reset();
		this.paint.setAntiAlias(true);
		this.paint.setFlags(1);
	}

	/**
	 * 设置旋转监听
	 */
	public void setOnRotateListener(
			OnRateChangeListener listener) {
		this.rotateListener = listener;
	}

	/**
	 * 设置开机开关机监听
	 */
	public void setOnSwitchListener(
			OnBooleanChangeListener listener) {
		this.switchListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		setupPaint();
		drawDial(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw,
			int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only the left and top padding are subtracted: a 300-wide view with 20 left padding gives
		// contentWidth 280 and centerX 140.
		this.contentHeight = (h - getPaddingTop());
		this.contentWidth = (w - getPaddingLeft());
		this.centerX = (this.contentWidth / 2);
		this.centerY = (this.contentHeight / 2);
		this.minSize = Math.min(this.contentWidth, this.contentHeight);
		layoutDrawables();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float f1 = event.getX();
		float f2 = event.getY();
		double d = 0.0D;
		try {
			d = Math.sqrt(Math.pow(f1 - this.centerX, 2.0D)
					+ Math.pow(f2 - this.centerY, 2.0D));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Knob hit test: the point must lie inside the knob image's box and within half the knob's
		// height of the center.
		if ((f1 > this.centerX - this.knobBitmap.getWidth() / 2)
				&& (f1 < this.centerX + this.knobBitmap.getWidth() / 2)
				&& (f2 > this.centerY - this.knobBitmap.getHeight() / 2)
				&& (f2 < this.centerY + this.knobBitmap.getHeight() / 2)
				&& (d <= this.knobBitmap.getHeight() / 2)) {

			// Reports isSwitch unchanged on release; the state itself changes only when
			// setIsSwitch is called.
			if ((event.getAction() & 0xFF) ==  MotionEvent.ACTION_UP) {
				this.switchListener.onBooleanChanged(this.isSwitch);
			}
		} else if (this.isSwitch) {
			// Ring touches count only while switched on; when off, touches outside the knob do
			// nothing.
			if ((f1 > this.centerX - this.pointerRadius)
					&& (f1 < this.centerX + this.pointerRadius)
					&& (f2 > this.centerY - this.pointerRadius)
					&& (f2 < this.centerY + this.pointerRadius)
					&& (d <= this.pointerRadius)) {

				switch (event.getAction() & 0xFF) {
				case MotionEvent.ACTION_DOWN:
					Log.d(getClass().getCanonicalName(), "MotionEvent.ACTION_DOWN");
					updateDownAngle(f1, f2);
					break;
				case MotionEvent.ACTION_UP:
					// Applies the last step first, so rotateListener receives the held-in-range
					// final angle.
					updateMoveAngle(f1, f2);

					FMRotaryTable.this.rotateListener.onRateChanged(currentAngle);
					break;

				case MotionEvent.ACTION_MOVE:
					// When a drag left the ring and came back, the reference angle is taken again
					// first, so the stretch outside the ring is not added as one jump.
					if (this.pendingDown) {
						updateDownAngle(f1, f2);
						this.pendingDown = false;
					}
					updateMoveAngle(f1, f2);
					break;

				}

			} else
				this.pendingDown = true;
		}
		// Consuming every event keeps the following MOVE and UP events coming to this view.
		return true;
	}

	/**
	 * 设置角度
	 */
	public void setCurrentAngle(float angle) {
		// The value is not held to 0–maxAngle here; postInvalidate allows calls from a non-UI
		// thread.
		this.currentAngle = angle;
		postInvalidate();
	}

	public void setIsSwitch(boolean isSwitch) {
		this.isSwitch = isSwitch;
		// Reloads the ring and knob images for the new state and lays them out around the current
		// center.
		loadDrawables();
		postInvalidate();

	}

}
