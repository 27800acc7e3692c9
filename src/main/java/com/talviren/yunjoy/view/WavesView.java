/*
 * Draws three filled sine waves scrolling sideways at different speeds. onSizeChanged builds one
 * base curve spanning two periods across the width. Each onDraw copies it into waveA, waveB and
 * waveC, rotated by their own offsets, and draws one vertical line per column down to the bottom.
 * It then advances the offsets and, while stopped is false, asks for the next frame 20 ms later.
 */
package com.talviren.yunjoy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * 绘制水波纹效果
 * 
 */
public class WavesView extends View {

	private int viewWidth; // view的宽度
	private int viewHeight; // view的高度
	private float[] baseWave; // 基本波形
	private float[] waveA; // A波形
	private float[] waveB; // B波形
	private float[] waveC; // C波形
	private int stepA; // 向前步进px
	private int stepB; // 向前步进px
	private int stepC; // 向前步进px
	private int offsetA; // 波形曲线偏移值
	private int offsetB; // 波形曲线偏移值
	private int offsetC; // 波形曲线偏移值
	private Paint paint;// 画笔
	/**
	 * 0 is fully transparent, so the waves stay invisible until setWavesColor is called.
	 */
	private int waveColor = 0x0;// 波形颜色值
	private float amplitude = 35; // 波峰
	private int verticalOffset = 0; // 水波上下偏移量 , 取值（-amplitude ～
									// amplitude）
	private int speedA = 1; // 向前步进dp
	private int speedB = 3; // 向前步进dp
	private int speedC = 5; // 向前步进dp
	private float frequency; // 频率
	private DrawFilter drawFilter;// 画布过滤器

	private Rect clipRect = new Rect();
	private boolean stopped = false;// 标志

	public WavesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Rounds to nearest: density 1.5 and 3 dp give 4.5 + 0.5 = 5 px.
	 */
	private int dpToPx(int dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	private void init() {
		// 单位转换 , dp转px
		stepA = dpToPx(speedA);
		stepB = dpToPx(speedB);
		stepC = dpToPx(speedC);
		// 初始化paint
		paint = new Paint();
		paint.setAntiAlias(true); // 设置抗锯齿
		paint.setStyle(Paint.Style.FILL); // 设置为填充样式
		drawFilter = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG); // 实例化画布过滤器,并作抗锯齿和位图抗锯齿
	}

	/**
	 * Rotates baseWave left so that waveA[i] = baseWave[(i + offsetA) % n]: with n = 8 and offset
	 * 3, elements 3–7 move first, then 0–2. Offsets must stay within 0..n.
	 */
	private void shiftWaves() {
		int length = baseWave.length - offsetA;
		// 移动波形曲线
		System.arraycopy(baseWave, offsetA, waveA, 0, length);
		System.arraycopy(baseWave, 0, waveA, length, offsetA);

		length = baseWave.length - offsetB;
		// 移动波形曲线
		System.arraycopy(baseWave, offsetB, waveB, 0, length);
		System.arraycopy(baseWave, 0, waveB, length, offsetB);

		length = baseWave.length - offsetC;
		// 移动波形曲线
		System.arraycopy(baseWave, offsetC, waveC, 0, length);
		System.arraycopy(baseWave, 0, waveC, length, offsetC);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		paint.setColor(waveColor);
		canvas.setDrawFilter(drawFilter);
		// 移动波形曲线
		shiftWaves();
		// Each column is filled from its curve to the bottom edge. With height 400, the midlines
		// of A, B and C sit at y 300, 320 and 340.
		for (int i = 0; i < viewWidth; i++) {
			canvas.drawLine(i, viewHeight - waveA[i] - viewHeight / 4, i,
					viewHeight, paint);
			canvas.drawLine(i, viewHeight - waveB[i] - (viewHeight / 4 - 20), i,
					viewHeight, paint);
			canvas.drawLine(i, viewHeight - waveC[i] - (viewHeight / 4 - 40), i,
					viewHeight, paint);
		}
		// 波形移动
		offsetA += stepA;
		offsetB += stepB;
		offsetC += stepC;
		// Wrapping keeps every offset within 0..viewWidth, as shiftWaves needs; an offset equal to
		// the width copies the curve unshifted.
		if (offsetA >= viewWidth) {
			offsetA = 0;
		}
		if (offsetB > viewWidth) {
			offsetB = 0;
		}
		if (offsetC > viewWidth) {
			offsetC = 0;
		}
		Log.d(getClass().getCanonicalName(), "isstopWave=" +stopped);
		// 如果未停止移动 , 则递归刷新界面
		if (!stopped) {
			// Each frame schedules the next, about 50 per second.
			postInvalidateDelayed(20);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		// 初始化波形线
		baseWave = new float[viewWidth];
		waveA = new float[viewWidth];
		waveB = new float[viewWidth];
		waveC = new float[viewWidth];
		// 根据view的宽度计算波长 ,频率
		frequency = (float) (2 * Math.PI / viewWidth * 2);
		for (int i = 0; i < viewWidth; i++) {
			baseWave[i] = (float) (amplitude * Math.sin(i * frequency) + verticalOffset);
		
		}
		// 更新绘制区域
		clipRect.set(getPaddingLeft(), getPaddingTop() + viewHeight / 2,
				getWidth() - getPaddingRight(), getHeight()
						- getPaddingBottom());
	}

	/**
	 * Only the color changes, with a redraw 20 ms later.
	 */
	public void setWavesColor(int waveColor) {
		this.waveColor = waveColor;
		postInvalidateDelayed(20);
	}
}
