/*
 * Supplies rows for a wheel-style list of strings, reading the label count, cyclic flag, item
 * layout and label id from its CycleWheelView. Rows are disabled, and labelCount/2 blank rows pad
 * the start (and the end when not cyclic).
 */
package com.talviren.yunjoy.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CycleWheelAdapter extends BaseAdapter{

	private List<String> items = new ArrayList<String>();
	final CycleWheelView wheelView;
	
	public CycleWheelAdapter(CycleWheelView wheelView) {
		this.wheelView = wheelView;
	}
	
	public void setItems(List<String> list) {
		items.clear();
		items.addAll(list);
	}
	
	@Override
	public int getCount() {
		// Non-cyclic example: 10 items with labelCount 5 give 14 rows: positions 0–1 are blank,
		// 2–11 hold items 0–9, and 12–13 are blank. Cyclic mode reports Integer.MAX_VALUE rows.
		return wheelView.cyclic ? Integer.MAX_VALUE : (items.size() + wheelView.labelCount - 1);
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int i, View cached, ViewGroup parent) {
		cached = cached == null ? LayoutInflater.from(wheelView.getContext()).inflate(wheelView.itemLayoutId, null) : cached;
		TextView itemText = (TextView) cached.findViewById(wheelView.itemLabelTvId);
		// Both branches reset the text and the visibility because a recycled row may carry either
		// state.
		if (i < (wheelView.labelCount / 2) || ((!wheelView.cyclic) &&
				i >= (items.size() + wheelView.labelCount / 2))) {
			itemText.setText("");
			cached.setVisibility(View.INVISIBLE);
		} else {
			itemText.setText(items.get((i - wheelView.labelCount / 2) % items.size()));
			cached.setVisibility(View.VISIBLE);
		}
		return cached;
	}
}
