/*
 * Paints a sky that follows the time of day, split into six 4-hour bands, each with its own start,
 * end and glow colors and an angle taken from the hour and minute. setGlobalColor fills those
 * fields, and a Handler message repeats it each minute while the view is attached. onDraw layers
 * endColor and startColor by an alpha derived from rotation and reports a blended sky color to
 * colorListener. It then rotates the canvas and draws a glow circle or a sun bitmap. In the 4–8
 * and 16–20 bands the angle is fixed, and fade steps in alphaStepA and alphaStepB advance on every
 * draw instead.
 */
package com.talviren.yunjoy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.Calendar;

public class SuMoonExchangeView extends View {
	private Paint paint; // 画笔paint

	private int centerX;

	private int centerY;

	private int sunRadius;

	private int sunX;

	private int sunY;

	private int contentHeight;// 高度

	private int contentWidth;// 宽度

	private int mode; // 0 绘制光晕，1 绘制太阳图片

	private int startColor; // 接近地平线的颜色 ,开始颜色

	private int endColor; // 天空的颜色  结束颜色

	private float rotation = 0; // 此图片旋转的角度
	
	private ColorChangeListener colorListener;

	private int glowColor = Color.parseColor("#ffff8c"); // 星光颜色

	/**
	 * Serves as the Handler message code matched by case 5 in SuMoonHandlerCallback, not as a
	 * delay; the delay is the 60 000 ms sent with it.
	 */
	private final int refreshInterval = 5;

	private final int totalSteps = 60; // 总共的变换步数

	/**
	 * Shared with SuMoonHandlerCallback, which replaces it on each refresh.
	 */
	Calendar calendar;

	private final float hoursPerStep = 4f; // 每步代表几个小时

	private double hour; // 时刻,小时

	/**
	 * Set by setGlobalColor and read by onDraw for computeSkyColor; rotation gets the same value
	 * through setAngle.
	 */
	float angle = 0; // 角度

	/**
	 * Field initializers run before the constructor bodies, so the handler exists when refreshTime
	 * posts from them.
	 */
	Handler timeHandler = new Handler(new SuMoonHandlerCallback(this));

	Bitmap sunBitmap = null;

	/**
	 * Fade progress from 0 to totalSteps: alphaStepA serves 4–8 and alphaStepB the remaining band,
	 * 16–20. When one passes totalSteps, it is clamped and the other is reset to 0.
	 */
	private float alphaStepA = 0, alphaStepB = 0;

	public SuMoonExchangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshTime();
	}

	public SuMoonExchangeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		refreshTime();
	}
	
	/**
	 * Mixes RGB as start × w + end × (1 − w), drops both alphas and returns an opaque color. In
	 * the time-driven bands w falls from 1 toward 0 across the band: at 10:00 the angle is 30, so
	 * w = 1 − (60 − 30) / 60 = 0.5. In the fixed bands w comes from a fade step that this call
	 * advances by 0.25, on top of getCurrentAlpha's advance.
	 */
	private int blendColor(int startColor,int endColor, float mAlpha) {
		int sr = startColor >> 16 & 0xFF;
		int sg = startColor >> 8 & 0xFF;
		int sb = startColor & 0xFF;
		int er = endColor >> 16 & 0xFF;
		int eg = endColor >> 8 & 0xFF;
		int eb = endColor & 0xFF;
		float mAlp;
		if (hour >= 0 && hour < 4) {
			mAlp= (float)(1 - (mAlpha) /  totalSteps);
		} else if (hour >= 8 && hour < 12) {
			mAlp= (float)(1 - ((totalSteps -mAlpha) / totalSteps));
		} else if (hour >= 12 && hour < 16) {
			mAlp= (float)(1 + ((mAlpha)/ totalSteps));
		} else if (hour >= 20 && hour < 24) {
			mAlp= (float)(1 - ((totalSteps + mAlpha) / totalSteps));
		}else if(hour>=4 && hour<8){
			 if(alphaStepA>totalSteps){ 
				 alphaStepA = totalSteps; 
				 alphaStepB = 0; 
			 } 
			 mAlp = 1 - alphaStepA/totalSteps; 
			 alphaStepA+=0.25;
		}else {
			if(alphaStepB>totalSteps){
				alphaStepB = totalSteps;
				alphaStepA = 0;
			}
			mAlp =  1 - alphaStepB/totalSteps;
			alphaStepB+=0.25;
		}
		int tr = (int) (sr * mAlp + er * (1 - mAlp));
		int tg = (int) (sg * mAlp + eg * (1 - mAlp));
		int tb = (int) (sb * mAlp + eb * (1 - mAlp));
        Log.d(getClass().getCanonicalName(), "mAlpha="+mAlp+",tr="+tr+",tg="+tg+",tb="+tb);
		return Color.argb(0xff, tr, tg, tb);
	}

	/**
	 * Applies the current time at once and queues the first refresh a minute later;
	 * SuMoonHandlerCallback requeues from then on.
	 */
	private void refreshTime() {
		calendar = Calendar.getInstance();
		setGlobalColor(calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE));
		timeHandler.sendEmptyMessageDelayed(refreshInterval, 1000 * 60);
	}

	private void drawGlow(Canvas canvas) {
		paint.setColor(glowColor);
		// A blur radius equal to the sun radius gives the circle its halo.
		paint.setShadowLayer(sunRadius, 0, 0, glowColor);
		canvas.drawCircle(sunX, sunY, sunRadius, paint);
	}

	/**
	 * 绘制背景
	 * 
	 * @param canvas
	 * @param alpha
	 *            透明度
	 */
	private void drawBackground(Canvas canvas, int alpha) {
		// endColor goes down opaque, then startColor at the given alpha on top: 255 shows only
		// startColor, and 0 shows only endColor.
		RectF rect = new RectF(0, 0, contentWidth, contentHeight);
		paint.setColor(endColor);
		canvas.drawRect(rect, paint);

		paint.setColor(startColor);
		paint.setAlpha(alpha);
		canvas.drawRect(rect, paint);
	}

	/**
	 * 通过当前的角度计算天空的渐变色
	 * 
	 * @param angel
	 * @return
	 */
	private int computeSkyColor(float angel) {
		// Six colors are looked up on every call; each band blends one pair, mixed by the angle.
		int mNightColor = getResources().getColor(2131099733);
		int mMorningColor = getResources().getColor(2131099736);
		int mAfternoonColor = getResources().getColor(2131099739);
		int mDaylightColor = getResources().getColor(2131099742);
		int mEveningColor = getResources().getColor(2131099745);
		int mNearNightColor = getResources().getColor(2131099748);
		if (hour >= 0 && hour < 4) {
			return blendColor(mNearNightColor,mNightColor,angel);
		} else if (hour >= 8 && hour < 12) {
			return blendColor(mMorningColor,mAfternoonColor,angel);
		} else if (hour >= 12 && hour < 16) {
			return blendColor(mAfternoonColor,mDaylightColor,angel);
		} else if (hour >= 20 && hour < 24) {
			return blendColor(mEveningColor,mNearNightColor,angel);
		} else if (hour >= 4 && hour < 8) {
			return blendColor(mNightColor,mMorningColor,angel);
		} else {
			return blendColor(mDaylightColor,mEveningColor,angel);
		}
	}

	/**
	 * 初始化画笔 paint
	 */
	private void initPaint() {
		// The first call needs centerX and sunRadius from onSizeChanged, and it fixes the sun
		// position. Later calls only reset the paint, clearing the previous frame's color and
		// shadow layer.
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(5);
			sunX = centerX;
			sunY = 0 + sunRadius * 2;
		} else {
			paint.reset();
			paint.setAntiAlias(true);
		}

	}

	private void drawSunBitmap(Canvas canvas) {
		paint.setColor(glowColor);
		// 获得图片
		if (sunBitmap == null) {
			// Decoded once and kept; a rotated copy is still built on every draw.
			sunBitmap = BitmapFactory.decodeResource(getResources(),
					2130838221);
		}
		canvas.save();
		Matrix matrix = new Matrix();
		matrix.postScale(1, 1); // 长和宽放大缩小的比例
		matrix.postRotate(-rotation); // 旋转的角度
		// The −rotation undoes the canvas rotation, so the image stays upright while its position
		// swings around the center. Subtracting half of the rotated bounds' growth keeps the
		// image's center in place.
		Bitmap mBitmap = Bitmap.createBitmap(sunBitmap, 0, 0,
				sunBitmap.getWidth(), sunBitmap.getHeight(), matrix, true);
		// 后两个参数为 旋转之后 距离左边界和发上边界的长度
		canvas.drawBitmap(mBitmap, (getWidth() - mBitmap.getWidth()) / 2
				+ getPaddingLeft(), -sunBitmap.getHeight() / 4
				- (mBitmap.getHeight() - sunBitmap.getHeight()) / 2, paint);
		canvas.restore();
	}

	/**
	 * Alpha taken off the startColor layer: rotation × 4, with signs that make it grow from 0
	 * toward 240 across each time-driven band. At 10:00, −(30 − 60) × 4 = 120, so the layer alpha
	 * is 135. Fixed bands use the fade step × 4 and advance it by 0.25.
	 */
	private int getCurrentAlpha() {
		int alpha;
		if (hour >= 0 && hour < 4) {
			alpha = (int) (rotation * 4);
		} else if (hour >= 8 && hour < 12) {
			alpha = (int) (-(rotation - totalSteps) * 4);
		} else if (hour >= 12 && hour < 16) {
			alpha = (int) (-rotation * 4);
		} else if (hour >= 20 && hour < 24) {
			alpha = (int) ((rotation + totalSteps) * 4);
		}else if(hour>=4 && hour <8){ 
			 if(alphaStepA>totalSteps){
				 alphaStepA = totalSteps;
				 alphaStepB = 0; 
			 } 
			 alpha = (int) (alphaStepA * 4); 
			 alphaStepA+=0.25; 
		}else {
			 if(alphaStepB>totalSteps){
				alphaStepB = totalSteps;
				alphaStepA = 0; 
			}
			alpha =(int) (alphaStepB *4);
			alphaStepB +=0.25;
		}
		return alpha;

	}

	/**
	 * Picks the band's mode, three color ids and angle. The angle moves 0.25 per minute: 10:00
	 * gives (6 × 60) / 4 − 60 = 30, and 14:00 gives 120 / 4 − 60 = −30. The 4–8 band pins it at 60
	 * and 16–20 at −60.
	 */
	final void setGlobalColor(double hour, int munite) {
		// 配置渐变层的相关颜色 startColor,endColor,glowColor
		int startColorRes = 0, endColorRes = 0, glowColorRes = 0;
		Log.i(this.getClass().getCanonicalName(), "当前的时间：hour=" + hour);
		if (hour >= 0 && hour < 4) {
			mode = 1;

			startColorRes = 2131099747;
			endColorRes = 2131099732;
			glowColorRes = 2131099749;
			angle = (float) ((24 + hour - 16 - 4) * 60 + munite) / 4
					- totalSteps;
			Log.i(this.getClass().getCanonicalName(), "时间hour=0-4  angel="
					+ angle);
		} else if (hour >= 4 && hour < 8) {
			mode = 0; // 星光颜色模式

			startColorRes = 2131099732;
			glowColorRes = 2131099737;
			endColorRes = 2131099735;
			angle = totalSteps;
		} else if (hour >= 8 && hour < 12) {
			mode = 0;// 星光颜色模式

			startColorRes = 2131099735;
			endColorRes = 2131099738;
			glowColorRes = 2131099737;
			angle = (float) ((16 - hour) * 60 - munite) / 4 - totalSteps;
			Log.i(this.getClass().getCanonicalName(), "时间hour=8-12");
		} else if (hour >= 12 && hour < 16) {
			mode = 0;// 星光颜色模式
			startColorRes = 2131099738;
			endColorRes = 2131099741;
			glowColorRes = 2131099740;
			angle = (float) ((16 - hour) * 60 - munite) / 4 - totalSteps;
			Log.i(this.getClass().getCanonicalName(), "时间hour=12-16"
					+ "  ,angel=" + angle);
		} else if (hour >= 16 && hour < 20) {
			mode = 0;// 星光颜色模式
			startColorRes = 2131099741;

			endColorRes = 2131099744;
			glowColorRes = 2131099740;
			angle = -totalSteps;
		} else if (hour >= 20 && hour < 24) {
			mode = 1;
			startColorRes = 2131099744;
			endColorRes = 2131099747;
			glowColorRes = 2131099746;
			angle = (float) ((hour - 20) * 60 + munite) / 4 - totalSteps;
			Log.i(this.getClass().getCanonicalName(), "时间hour=20-24");
		}
		// Stored before setAngle's redraw request, so that draw uses the new band.
		this.hour = hour;
		// An hour outside 0–24 matches no band and leaves the ids 0, so the view only redraws with
		// its old colors.
		if (startColorRes == 0 || endColorRes == 0 || glowColorRes == 0) {
			 invalidate();
		} else {
			// 配置渐变层相关颜色
			startColor = getResources().getColor(startColorRes);
			endColor = getResources().getColor(endColorRes);
			glowColor = getResources().getColor(glowColorRes);
			setAngle(angle);
		}

	}

	/**
	 * Sets only rotation; the angle field read by computeSkyColor keeps its value. postInvalidate
	 * allows calls from any thread.
	 */
	public void setAngle(float angle) {
		rotation = angle;
		postInvalidate();
		Log.i(this.getClass().getCanonicalName(), "setGlobalColor");
	}

	@Override
	public void invalidate() {
		super.invalidate();
	}

	/**
	 * The background is drawn before canvas.rotate, so it stays axis-aligned; only the glow or sun
	 * follows the angle. colorListener hears the sky color on every frame. Exceptions are printed,
	 * leaving that frame partly drawn.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		try {
			initPaint();
			drawBackground(canvas, 0xff - getCurrentAlpha());
			int skyColor = computeSkyColor(angle);
			canvas.rotate(rotation, centerX, centerY);
			if (colorListener != null) {
				colorListener.onColorChanged(skyColor);
			}
			switch (mode) {
			case 0:
				// Whatever the mode, nothing is drawn over the background in the 4–8 and 16–20
				// bands.
				if (!(hour >= 4 && hour < 8)&&!(hour >= 16 && hour < 20)) {
					drawGlow(canvas);
				}
				break;
			case 1:
				if (!(hour >= 4 && hour < 8)&&!(hour >= 16 && hour < 20)) {
					drawSunBitmap(canvas);
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The constructor already queued a refresh; this restarts the loop only after a detach
		// removed it.
		if (!timeHandler.hasMessages(refreshInterval)) {
			refreshTime();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the pending message halts the minute loop while detached.
		timeHandler.removeMessages(refreshInterval);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Example: 400 × 300 content without padding gives sunRadius 15, centerX 200 and centerY
		// 150 + 15 = 165.
		contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		sunRadius = (Math.min(contentHeight, contentWidth)) / 20;
		centerX = getPaddingLeft() + contentWidth / 2;
		centerY = getPaddingTop() + contentHeight / 2 + sunRadius;
	}
}
