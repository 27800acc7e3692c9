/*
 * Draws a turntable: a label drawable and a disc image that rotate about the view center, plus a
 * tonearm rotated about a point near the top-right corner of its bounds. play and pause drive two
 * ObjectAnimators on the properties "cdDegrees" and "needRotate", which reach setCdDegrees and
 * setNeedRotate and redraw. onSizeChanged must run before drawing. It fixes the center and
 * diameter, decodes the two bitmaps used only for their sizes, and sets the disc's and arm's
 * bounds.
 */
package com.talviren.yunjoy.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.talviren.yunjoy.R;

/**
 * 这里我们假定CD长宽相等。
 * CD以中心点为中心旋转。
 * 
 */
public class CDPlayView extends View {
	private Drawable cdDrawable = null;
	private Bitmap cdBitmap = null;
	private Drawable needleDrawable = null;
	private Bitmap needleBitmap = null;
	private int contentWidth, contentHeight;// CD区域的长宽
	private int centerY;// 写字区域中心点Y坐标
	private int centerX;// 写字区域中心点X坐标
	private int diameter;// 写字区域区域的直径
	private float halfCdSize = 0;// CDDrawable的半径
	private float pickRadius = 0;
	private Drawable pickDrawable = null;// 一般为一个遮住指针的Drawable
	private boolean playing = false;// 是否正在播放
	private float cdHeight, cdWidth;// CD的长宽
	private float needleHeight, needleWidth;// 指针的高和宽
	private final int defaultOffset = 50;
	private int pickResId;

	/**
	 * Current arm angle in degrees: play animates it to 0, on the disc, and pause animates it back
	 * to -22.
	 */
	private float needleRestAngle = -22;// 默认角度
	/**
	 * Disc angle driven by cdAnimator. pause leaves it where it stopped, so the next play resumes
	 * from there.
	 */
	private float cdRotation = 0f;// 光盘的旋转角度
	private ObjectAnimator needleAnimator = null;
	private ObjectAnimator cdAnimator = null;
	private LinearInterpolator interpolator = null;

	public CDPlayView(Context context) {
		super(context);
		pickResId = R.drawable.music_vinyl_parts_empty;
		loadDrawables();
	}

	public CDPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	public CDPlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	private void startCdRotation(float start) {
		cancelCdAnimation();
		if (interpolator == null) interpolator = new LinearInterpolator();
		// One full turn every 10 seconds from the given angle, restarting at start on each cycle,
		// so cdRotation stays within [start, start+360].
		cdAnimator = ObjectAnimator
				.ofFloat(this, "cdDegrees", start, 360 + start)
				.setDuration(10000);
		cdAnimator.setRepeatCount(ValueAnimator.INFINITE);
		cdAnimator.setRepeatMode(ValueAnimator.RESTART);
		cdAnimator.setInterpolator(interpolator);
		// Matches the 1000 ms arm swing in play, so the disc begins turning once the arm has
		// landed.
		cdAnimator.setStartDelay(1000);
		cdAnimator.start();
	}

	private void startNeedleRotation(float destAngle, int duration) {
		cancelNeedleAnimation();
		// Starts from the arm's current angle, so a swing interrupted by play or pause continues
		// from where it stopped.
		needleAnimator = ObjectAnimator.ofFloat(this, "needRotate",
				needleRestAngle, destAngle).setDuration(duration);
		needleAnimator.start();
	}

	private void drawContent(Canvas canvas) { 
		// 先把光盘旋转到指定角度
		canvas.save();
		canvas.rotate(cdRotation, centerX, centerY);
		// The label is painted first and the disc image over it, both under the same rotation.
		drawPick(canvas);
		cdDrawable.draw(canvas);
		canvas.restore();
		// 后画指针
		canvas.save();
		// The pivot is the top-right corner of the arm's bounds, moved needleWidth/9 left and
		// needleWidth/9 down.
		canvas.rotate(needleRestAngle, (int) ((centerX + halfCdSize)
				+ needleWidth * 1 / 5 - needleWidth / 9),
				(int) ((centerY + halfCdSize * 4 / 5) - needleHeight + needleWidth / 9));
		// 指针区域
		needleDrawable.draw(canvas);
		canvas.restore();
	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.CDPlayView);
		pickResId = typedArray.getResourceId(0, R.drawable.music_vinyl_parts_empty);
		typedArray.recycle();
		loadDrawables();
	}

	private void drawPick(Canvas canvas) {
		// Bounds are set on every draw because setPickDrawable and resetPickDrawable may swap in a
		// drawable that has no bounds.
		pickDrawable.setBounds((int) (centerX - pickRadius),
				(int) (centerY - pickRadius), (int) (centerX + pickRadius),
				(int) (centerY + pickRadius));
		
		pickDrawable.draw(canvas);
	}

	private void cancelNeedleAnimation() {
		if (needleAnimator != null) needleAnimator.cancel();
	}

	private void cancelCdAnimation() {
		if (cdAnimator != null) cdAnimator.cancel();

	}

	private void loadDrawables() {
		cdDrawable = getResources().getDrawable(R.drawable.music_vinyl);
		needleDrawable = getResources().getDrawable(
				R.drawable.music_little_arm0);
		 pickDrawable =
		 getResources().getDrawable(pickResId);
	}

	private void layoutDrawables() {
		//这里使用相对位置，只是容纳光盘，根据光盘在最后确立指针位置
		cdHeight = diameter * 0.7f;
		cdWidth = diameter * 0.7f;
		halfCdSize = cdHeight / 2;
		pickRadius = halfCdSize / 2;
		//这里为了保持原图比例，重算了指针的大小保持与cd图片比例大小相似
		needleHeight = needleBitmap.getHeight()*cdHeight/cdBitmap.getHeight();
		needleWidth = needleBitmap.getWidth()*cdWidth/cdBitmap.getWidth();
		Log.d(getClass().getCanonicalName(), "mCDDrawable=" + cdDrawable);
		cdDrawable.setBounds((int) (centerX - cdWidth / 2),
				(int) (centerY - cdHeight / 2),
				(int) (centerX + cdWidth / 2),
				(int) (centerY + cdHeight / 2));

		// The arm's right edge sits needleWidth/5 past the disc's right edge, and its bottom sits
		// 4/5 of the radius below the center.
		needleDrawable.setBounds((int) ((centerX + halfCdSize) - needleWidth
				+ needleWidth * 1 / 5), (int) ((centerY + halfCdSize * 4 / 5) - needleHeight),
				(int) ((centerX + halfCdSize) + needleWidth * 1 / 5),
				(int) ((centerY + halfCdSize * 4 / 5)));

	}

	private void getBitmap() {
		if(cdBitmap==null||cdBitmap.isRecycled())cdBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.music_vinyl); 
		if(needleBitmap==null||needleBitmap.isRecycled())needleBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.music_little_arm0);  
	}

	public void play() {
		startNeedleRotation(0, 1000);
		if (!playing) {
			// Coming from pause, the disc resumes at the stored angle, with 360 treated as 0.
			// While already playing, it restarts at 0.
			startCdRotation(cdRotation == 360 ? 0 : cdRotation);
		}else{
			startCdRotation(0);
		}
		playing = true;
		invalidate();
	}
	public void setPickDrawable(Drawable pickDrawable){
		this.pickDrawable=pickDrawable;
		invalidate();
	}
	public void pause() {
		playing = false;
		startNeedleRotation(-22, 150);
		cancelCdAnimation();
		invalidate();
	}
	public void resetPickDrawable(){
		pickDrawable=getResources().getDrawable(R.drawable.xqsdg_placeholder_voice);
		// postInvalidate, unlike invalidate, may be called off the UI thread.
		postInvalidate();
	}
	@Override
	protected void onDraw(Canvas canvas) {
		drawContent(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		contentHeight = h - getPaddingTop() - getPaddingBottom();
		contentWidth = w - getPaddingLeft() - getPaddingRight();
		centerX = getPaddingLeft() + contentWidth / 2;
		centerY = getPaddingTop() + contentHeight / 2;
		diameter = Math.min(contentWidth, contentHeight);
		getBitmap();
		layoutDrawables();
	}

	/**
	 * Called by cdAnimator through the property name "cdDegrees", so renaming this method breaks
	 * the animation.
	 */
	public void setCdDegrees(float degrees) {
		this.cdRotation = degrees;

		invalidate();
	}

	/**
	 * Property target for needleAnimator's "needRotate".
	 */
	public void setNeedRotate(float degrees) {
		this.needleRestAngle = degrees;

		invalidate();
	}

}
