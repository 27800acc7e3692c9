/*
 * Animates a row of rounded bars that rise from a common baseline, each scaled vertically by its
 * own ValueAnimator moving toward random heights. scaleValues holds each bar's current height
 * fraction; getScaleValue fills it lazily with capped random values, and onDraw reads it every
 * frame. startBars creates the animators once and starts the idle ones only while the view is
 * VISIBLE. stopBars and detaching from the window cancel them, and setVisibility restarts them on
 * becoming visible if animating is still set. The bars and gaps share one width, fitted into a
 * centered 2:1 box.
 */
package com.talviren.yunjoy.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talviren.yunjoy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A spectrum bars animation.
 */
public class SpectrumBar extends View {

	/**
	 * The bar count also sets the layout: 16 bars plus 15 equal gaps make 31 bar widths across.
	 */
	private int barCount = 16;
	private float barRadius = 2;
	private int barColor = getResources().getColor(R.color.first_loading_progressbar_color);
	private Paint barPaint;
	/**
	 * This default width is used only by onMeasure until the first size change replaces it.
	 */
	private float barWidth = toPixels(5);

	private List<Animator> animators;
	private List<Float> scaleValues = new ArrayList<Float>();

	/** 动画的上下限 */
	private long maxDuration = 500;
	private long minDuration = 100;

	public SpectrumBar(Context context) {
		super(context);
		initPaint();
	}

	public SpectrumBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public SpectrumBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	@Override
	public void setVisibility(int value) {

		// Only a real change is acted on, so repeated calls with the same value neither restart
		// nor cancel animators.
		if (getVisibility() != value) {
			super.setVisibility(value);

			if (value == View.GONE || value == View.INVISIBLE)
				stopBars();
			else if (animating)
				startBars();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopBars();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		barPaint.setColor(barColor);
		for (int i = 0; i < barCount; i++) {
			canvas.save();
			// Each bar is two bar widths right of the one before, and the origin moves to the
			// baseline so that scaling y shrinks the bar toward it.
			canvas.translate(barWidth * 2 * i, halfSize + offsetY);
			// barRect runs from -halfSize up to 0, so a scale of 1 draws the full halfSize height
			// and 0.5 draws half, always growing up from the baseline.
			canvas.scale(1, getScaleValue(i));
			canvas.drawRoundRect(barRect, barRadius, barRadius, barPaint);
			canvas.restore();
		}
	}

	/**
	 * Resolves a desired size against the given measure spec.
	 */
	private int measureSize(int size, int measureSpec) {

		// EXACTLY takes the spec size, AT_MOST caps the desired size, and UNSPECIFIED keeps the
		// desired size.
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			size = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			size = Math.min(size, specSize);
		}

		return size;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// For 16 bars the desired width is 31 bar widths, so at density 2, with 10px bars, it is
		// 310px and the desired height is half that, 155px.
		int width = measureSize((int) (barWidth * (barCount * 2 - 1)),
				widthMeasureSpec);
		int height = measureSize(width / 2, heightMeasureSpec);

		setMeasuredDimension(width, height);
	}

	float offsetX;
	float offsetY;
	private float availableSize;
	private float halfSize;
	private RectF barRect;

	@Override
	protected void onSizeChanged(int width, int height, int oldw, int oldh) {
		super.onSizeChanged(width, height, oldw, oldh);

		new PointF().set((float) width, (float) height);

		// Fits the largest box twice as wide as tall. Example: 400x100 gives a 200-wide box with
		// offsetX 100, and 100x200 gives halfSize 50 with offsetY 75.
		if (height * 2.0f <= width) {
			availableSize = height * 2.0f;
			halfSize = height;
			offsetX = (width - availableSize) / 2;
			offsetY = 0;
		} else {
			halfSize = width / 2.0f;
			availableSize = halfSize * 2;
			offsetX = 0;
			offsetY = (height - halfSize) / 2;
		}

		// 单个bar的宽度等于单个bar间距
		barWidth = availableSize / (barCount * 2 - 1);
		// Template rect for bar 0, lying above the baseline; onDraw shifts it for each bar.
		barRect = new RectF(offsetX, -halfSize, offsetX + barWidth, 0f);
	}

	/**
	 * Sets color of spectrum bars.
	 */
	public void setColor(int color) {
		barColor = color;
	}

	/**
	 * Sets color of spectrum bars from a color resource.
	 */
	public void setColorResources(int colorResources) {
		setColor(getResources().getColor(colorResources));
	}

	/**
	 * Sets minimum and maximum duration of ValueAnimator.
	 */
	public void setDuration(long max, long min) {

		// A range where max is not above min is ignored, keeping the random span positive.
		if (max > min) {
			maxDuration = max;
			minDuration = min;
		}
	}

	/**
	 * Sets radius of spectrum bars.
	 */
	public void setRadius(float radius) {
		barRadius = radius;
	}

	private void initPaint() {
		barPaint = new Paint();

		barPaint.setStyle(Style.FILL);
		barPaint.setAntiAlias(true);
	}

	/**
	 * 将设备独立像素值转为像素值
	 * 
	 * 当知道单位是dip，要求把这个值转化成相应的像素值时，调用此方法
	 * 
	 * @param dip 需要转化的值
	 */
	private int toPixels(int dip) {
		// Density is multiplied before rounding: at 1.5 a 5dip value gives 8px, at 2.75 it gives
		// 14px.
		return (int) (getContext().getResources().getDisplayMetrics().density
				* dip + 0.5f);
	}

	/**
	 * START starts only idle animators, and CANCEL and END act only on running ones, so repeated
	 * calls do not restart running bars. Nothing happens before the animators exist.
	 */
	private void applyAction(AnimationState action) {
		int len;

		if (animators != null) {
			int i;
			len = animators.size();
			i = 0;

			while (i < len) {
				Animator animator;
				boolean isRunning;

				animator = animators.get(i);
				isRunning = animator.isRunning();

				switch (action) {
				case START:
					if (!isRunning)
						startBarAnimation((ValueAnimator) animator, i);
					break;
				case CANCEL:
					if (isRunning)
						animator.cancel();
					break;
				case END:
					if (isRunning)
						animator.end();
					break;
				default:
					break;
				}

				i++;
			}
		}
	}

	/**
	 * Example for 16 bars: bars 0-3 are capped at (16 - i)/16, so bar 2 at 0.875. Bars 4-8 add
	 * 2^(i % 4), so bar 5 is capped at (11 + 2)/16 = 0.8125 and bar 8 at 9/16. Every run starts
	 * from the bar's current scale, so heights stay continuous between runs.
	 */
	void startBarAnimation(ValueAnimator animator, int i) {

		// 右半轴的缩放比都小于0.5
		if (i > barCount / 2) {
			animator.setFloatValues(getScaleValue(i), getRandomValue() / 2,
					getRandomValue() / 2);
		} else {
			if (i / 4 == 0) {
				animator.setFloatValues(getScaleValue(i),
						Math.min(getRandomValue(), ((float) (barCount - i))
								/ barCount));
			} else {
				animator.setFloatValues(getScaleValue(i),
						Math.min(getRandomValue(), ((float) (barCount - i)
								+ (float) Math.pow(2, (i % 4)))
								/ barCount));
			}
		}
		animator.setStartDelay(1);
		// The duration is drawn uniformly between minDuration and maxDuration, 100 to 500ms by
		// default, so the bars fall out of step.
		animator.setDuration((long) (minDuration + Math.random()
				* (maxDuration - minDuration)));
		animator.start();
	}

	/**
	 * Creates one animator per bar, and each of its listeners is given that bar's index.
	 */
	private List<Animator> createAnimators() {
		List<Animator> animations = new ArrayList<Animator>();

		for (int i = 0; i < barCount; i++) {
			// create a ValueAnimator
			ValueAnimator animator = new ValueAnimator();

			// add animator listeners
			animator.addUpdateListener(new SpectrumBarUpdateListener(this, i));
			animator.addListener(new SpectrumBarAnimatorListener(this, i));

			animations.add(animator);
		}
		return animations;
	}

	/**
	 * 
	 * @return 0.0f~1.0f
	 */
	private float getRandomValue() {
		return (float) Math.random();
	}

	/**
	 * When the list size differs from barCount, as on the first call with the empty list, the
	 * missing entries are appended using the same caps as startBarAnimation before the lookup.
	 */
	private float getScaleValue(int index) {
		int scaleValueCount;

		scaleValueCount = scaleValues.size();
		if (scaleValueCount != barCount) {
			for (int i = 0; i < Math.max(scaleValues.size(), barCount); i++) {

				if ((i >= scaleValueCount) || (i >= barCount)) {

					// 扩展list
					if ((i >= scaleValueCount) && (i < barCount)) {

						if (i > barCount / 2) {
							scaleValues.add(i, getRandomValue() / 2);
						} else {
							if (i / 4 == 0) {
								scaleValues.add(
										i,
										Math.min(getRandomValue(),
												((float) (barCount - i))
														/ barCount));
							} else {
								scaleValues.add(
										i,
										Math.min(getRandomValue(), ((float) (barCount - i)
												+ (float) Math.pow(2, (i % 4)))
												/ barCount));
							}
						}
					} else if ((i < scaleValueCount) && (i >= barCount)) {
						// 缩减list
						scaleValues.remove(i);
					}
				}
			}

		}

		return scaleValues.get(index);
	}

	/**
	 * Package-visible store for one bar's height fraction, which onDraw reads back on the next
	 * frame.
	 */
	final void setScaleValue(int index, float value) {
		int scaleValueCount;

		scaleValueCount = scaleValues.size();
		if (scaleValueCount != barCount) {
			for (int i = 0; i < Math.max(scaleValues.size(), barCount); i++) {

				if ((i >= scaleValueCount) || (i >= barCount)) {

					// 扩展list
					if ((i >= scaleValueCount) && (i < barCount))
						scaleValues.set(i, getRandomValue());
					else if ((i < scaleValueCount) && (i >= barCount))
						// 缩减list
						scaleValues.remove(i);
				}
			}
		}

		scaleValues.set(index, value);
	}

	/**
	 * Records that the bars were requested, so setVisibility can restart them after the view is
	 * shown again; stopBars clears it.
	 */
	boolean animating;

	/**
	 * Starts spectrum bars.
	 */
	public void startBars() {
		// If the view is not VISIBLE nothing happens, and animating stays unchanged.
		if (getVisibility() == View.VISIBLE) {
			if (animators == null)
				animators = createAnimators();
			animating = true;
			applyAction(AnimationState.START);
		}
	}

	/**
	 * Stops spectrum bars.
	 */
	public void stopBars() {
		animating = false;
		applyAction(AnimationState.CANCEL);
	}
}
