package com.talviren.yunjoy.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: a ListView that shows labelCount rows, the middle row being the selection.
 * Rows are given by CycleWheelAdapter; when scrolling stops, WheelScrollListener snaps a whole row
 * into the middle. In cyclic mode the list is endless and the labels repeat.
 */
public class CycleWheelView extends ListView {

	boolean cyclic;
	/** Rows shown; the adapter pads labelCount / 2 blank rows so that every label reaches the middle. */
	int labelCount = 5;
	int visibleItemCount = 5;
	int itemLayoutId;
	int itemLabelTvId;
	int selectionColor = Color.WHITE;
	int outerColor = Color.WHITE;
	int itemHeight;

	private final CycleWheelAdapter adapter = new CycleWheelAdapter(this);
	private final List<String> labels = new ArrayList<String>();
	private float alphaGradual = 0.7f;
	private int labelColor = Color.GRAY;
	private int labelSelectColor = Color.BLACK;
	private int selectedIndex;
	private com.talviren.yunjoy.view.OnItemSelectedListener itemSelectedListener;

	public CycleWheelView(Context context) {
		super(context);
		init();
	}

	public CycleWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CycleWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setDivider(null);
		setDividerHeight(0);
		setVerticalScrollBarEnabled(false);
		setOnScrollListener(new WheelScrollListener(this));
	}

	public void setWheelItemLayout(int layoutId, int labelTvId) {
		itemLayoutId = layoutId;
		itemLabelTvId = labelTvId;
		itemHeight = 0;
		requestLayout();
	}

	public void setLabels(List<String> list) {
		labels.clear();
		labels.addAll(list);
		adapter.setItems(labels);
		if (getAdapter() == null) {
			setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		applySelection(toListPosition(selectedIndex));
	}

	/**
	 * @param size rows shown, odd and at least 3
	 */
	public void setWheelSize(int size) throws CycleWheelViewException {
		if (size < 3 || size % 2 == 0) {
			throw new CycleWheelViewException(this, "Wheel Size Error , Must Be 3,5,7,9...");
		}
		labelCount = size;
		visibleItemCount = size;
		adapter.notifyDataSetChanged();
		requestLayout();
	}

	public void setCycleEnable(boolean enable) {
		if (cyclic != enable) {
			cyclic = enable;
			adapter.notifyDataSetChanged();
			applySelection(toListPosition(selectedIndex));
		}
	}

	/**
	 * Selects the label at index (not a list row); the listener is not told.
	 */
	@Override
	public void setSelection(int index) {
		selectedIndex = index;
		post(new WheelSnapRunnable(this, index));
	}

	public int getSelection() {
		return selectedIndex;
	}

	public void setAlphaGradual(float alpha) {
		alphaGradual = alpha;
		refreshItems();
	}

	public void setSolid(int outer, int selection) {
		outerColor = outer;
		selectionColor = selection;
		setBackgroundDrawable(new WheelDividerDrawable(this));
	}

	public void setLabelColor(int color) {
		labelColor = color;
		refreshItems();
	}

	public void setLabelSelectColor(int color) {
		labelSelectColor = color;
		refreshItems();
	}

	public void setOnWheelItemSelectedListener(com.talviren.yunjoy.view.OnItemSelectedListener listener) {
		itemSelectedListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (itemHeight == 0 && itemLayoutId != 0) {
			View item = LayoutInflater.from(getContext()).inflate(itemLayoutId, this, false);
			item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = item.getMeasuredHeight();
		}
		if (itemHeight > 0) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * visibleItemCount, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/** Scroll distance that puts a row edge at y on the top edge. */
	int getDistance(float y) {
		return Math.round(y);
	}

	/** Label index to list row: cyclic lists start far from row 0 so they can be turned both ways. */
	int toListPosition(int index) {
		if (!cyclic || labels.isEmpty()) {
			return index;
		}
		int base = Integer.MAX_VALUE / 2;
		return base - base % labels.size() + index;
	}

	void applySelection(int listPosition) {
		super.setSelection(listPosition);
		refreshItems();
	}

	/**
	 * Colours and fades the rows by their distance from the middle one, and tells the listener
	 * when scrolling brought another label to the middle (not on setSelection).
	 */
	void refreshItems() {
		View first = getChildAt(0);
		if (first == null || labels.isEmpty()) {
			return;
		}
		int shift = itemHeight > 0 && -first.getTop() > itemHeight / 2 ? 1 : 0;
		int middle = labelCount / 2 + shift;
		for (int i = 0; i < getChildCount(); i++) {
			TextView label = (TextView) getChildAt(i).findViewById(itemLabelTvId);
			if (label == null) {
				continue;
			}
			int distance = Math.abs(i - middle);
			label.setTextColor(distance == 0 ? labelSelectColor : labelColor);
			label.setAlpha((float) Math.pow(alphaGradual, distance));
		}
		int index = getFirstVisiblePosition() + shift;
		index = cyclic ? index % labels.size() : Math.min(index, labels.size() - 1);
		// while a layout is pending the rows still show the old position
		if (index != selectedIndex && !isLayoutRequested()) {
			selectedIndex = index;
			if (itemSelectedListener != null) {
				itemSelectedListener.onItemSelected(index, labels.get(index));
			}
		}
	}
}
