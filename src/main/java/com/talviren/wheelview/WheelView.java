/*
 * Draws the adapter's items as rows centred on the current item, between two grey lines, and turns
 * vertical drags into changes of currentItem. During a drag, whole rows of finger movement step
 * currentItem and the rest stays in scrollOffset for drawing. On release that rest is rounded to
 * the nearest row and cleared. setCurrentItem and setViewAdapter change the item without notifying
 * listeners.
 */
package com.talviren.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.talviren.wheelview.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件: 竖直拖动选择一项, 中间一行为当前项. 松手后停在最近的一项上并通知监听器.
 * 循环模式下首尾相接.
 */
public class WheelView extends View {
	private NumericWheelAdapter adapter;
	private boolean cyclic;
	private int visibleItems = 5;
	private int currentItem;
	// 拖动中当前项离中线的距离(像素), 向下为正
	private float scrollOffset;
	private float lastY;
	private boolean scrolling;
	private final List<WheelChangedListener> changingListeners = new ArrayList<WheelChangedListener>();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
		linePaint.setColor(Color.GRAY);
		linePaint.setStrokeWidth(2);
	}

	public void setViewAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		// 新的范围可能更小(例如月份的天数), 当前项落在范围内
		int count = getItemsCount();
		// Example: 31 items shrink to 28 while item 30 is current; it becomes 27, the last.
		if (count > 0 && currentItem >= count) {
			currentItem = count - 1;
		}
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void addChangingListener(WheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (cyclic) {
				// Wraps into range, negatives too: -1 with 12 items gives ((-1 % 12) + 12) % 12 =
				// 11.
				index = ((index % count) + count) % count;
			} else {
				index = Math.max(0, Math.min(count - 1, index));
			}
		}
		currentItem = index;
		scrollOffset = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int getItemHeight() {
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (height > 0) {
			// At least 1 pixel, since touch handling divides by this height.
			return Math.max(1, height / visibleItems);
		}
		// Before layout the height is 0, so fall back to the same row height onMeasure asks for.
		return (int) (textPaint.getTextSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for visibleItems rows of twice the text size, e.g. 5 rows of 72 px for 36 px text,
		// plus padding.
		int height = visibleItems * (int) (textPaint.getTextSize() * 2) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float centerX = getWidth() / 2f;
		// Ascent is negative, so this is the offset from the baseline to the text's middle;
		// subtracting it centres each row's text on y.
		float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
		// One extra row beyond each visible edge, so rows sliding in during a drag are drawn: 5
		// visible items draw i from -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= count) {
				if (!cyclic) {
					continue;
				}
				index = ((index % count) + count) % count;
			}
			float y = centerY + i * itemHeight + scrollOffset;
			textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItemText(index), centerX, y - textOffset, textPaint);
		}
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
	}

	/**
	 * 当前项移动 rows 项; 非循环时停在首尾
	 */
	private void moveBy(int rows) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int index = currentItem + rows;
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else if (index < 0 || index >= count) {
			index = Math.max(0, Math.min(count - 1, index));
			// At either end the leftover drag is dropped, so the wheel cannot be pulled past the
			// first or last item.
			scrollOffset = 0;
		}
		currentItem = index;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = event.getY();
				if (getParent() != null) {
					// Keeps a scrolling parent from taking over the vertical drag.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (!scrolling) {
					scrolling = true;
					for (WheelChangedListener listener : changingListeners) {
						listener.onScrollingStarted(this);
					}
				}
				scrollOffset += event.getY() - lastY;
				lastY = event.getY();
				int itemHeight = getItemHeight();
				// Truncates toward zero: with 40 px rows, an offset of 95 steps two rows and
				// leaves 15.
				int rows = (int) (scrollOffset / itemHeight);
				if (rows != 0) {
					// 手指向下拖动显示前面的项
					scrollOffset -= rows * itemHeight;
					moveBy(-rows);
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A tap without movement never set scrolling, so it changes nothing and notifies
				// no one.
				if (scrolling) {
					// Snaps to the nearest row: an offset of 25 with 40 px rows rounds 0.625 to 1
					// and moves to the previous item.
					moveBy(-Math.round(scrollOffset / getItemHeight()));
					scrollOffset = 0;
					scrolling = false;
					invalidate();
					for (WheelChangedListener listener : changingListeners) {
						listener.onScrollingFinished(this);
					}
				}
				break;
		}
		// Consuming the down event is what lets the later move and up events of the same gesture
		// arrive here.
		return true;
	}
}
