/*
 * Feeds a grid of medals for the owner fragment's lossType: the matching RunActivity medal array
 * gives the item count and each label, and the first medalCount positions show the earned icon.
 * Views are recycled through a MedalHolder kept in each view's tag.
 */
package com.talviren.yunjoy.smart.movement;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.main.activity.RunActivity;

class MedalAdapter extends BaseAdapter{
	
	final MedalFragment owner;
	LayoutInflater inflater;
	
	public MedalAdapter(MedalFragment owner,
			Context context) {
		super();
		this.owner = owner;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * setBounds is required because setCompoundDrawables, unlike its intrinsic-bounds variant,
	 * draws nothing without bounds; the icon is placed above the text.
	 */
	private void setCompoundIcon(TextView view,int icon){
		Drawable drawable = owner.getResources().getDrawable(icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		view.setCompoundDrawables(null, drawable, null, null);
	}

	@Override
	public int getCount() {
		int count = 0;
		if (LossType.DISTANCE.getValue().equals(owner.lossType)) {
			count = RunActivity.DISTANCE_MEDAL_KM.length;
		} else if (LossType.TIME.getValue().equals(owner.lossType)) {
			count = RunActivity.TIME_MEDAL_HOURS.length;
		} else if (LossType.KAL.getValue().equals(owner.lossType)) {
			count = RunActivity.CAL_MEDAL_KCAL.length;
		}else{
			count = RunActivity.DISTANCE_MEDAL_KM.length;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MedalHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.grid_item_medal, null);
			holder = new MedalHolder(this,convertView);
			convertView.setTag(holder);
		}else{
			holder = (MedalHolder) convertView.getTag();
		}
		// Positions are zero-based, so with medalCount 3 positions 0 to 2 get the earned icon and
		// position 3 onward the plain one.
		if(position + 1 <= owner.medalCount){
			setCompoundIcon(holder.label, R.drawable.medal_earn);
		} else {
			setCompoundIcon(holder.label, R.drawable.medal);
		}
		if (LossType.DISTANCE.getValue().equals(owner.lossType)) {
			holder.label.setText(RunActivity.DISTANCE_MEDAL_KM[position] +"km");
		} else if (LossType.TIME.getValue().equals(owner.lossType)) {
			holder.label.setText(RunActivity.TIME_MEDAL_HOURS[position]+"h");
		} else if (LossType.KAL.getValue().equals(owner.lossType)) {
			// The calorie medal value is divided by 1000 before the kcal suffix is added.
			holder.label.setText((RunActivity.CAL_MEDAL_KCAL[position]/1000)+"kcal");
		}
		return convertView;
	}

}
