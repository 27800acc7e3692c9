/*
 * Feeds the more-categories list from the activity's categories field, one row per category
 * showing its name, and hands the image loading back to the activity. Rows are recycled through a
 * view holder stored in each view's tag.
 */
package com.talviren.yunjoy.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.music.dto.CategoryDto;

public class CategoryAdapter extends BaseAdapter {

	LayoutInflater inflater;

	public CategoryAdapter(MoreClassifyActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	final MoreClassifyActivity activity;

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return this.activity.categories != null ? this.activity.categories.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; code that needs a category reads activity.categories by
		// position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder viewHolder;
		// Only a fresh view is inflated and given a holder; a recycled view reuses the holder kept
		// in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.category_list_item, parent, false);
			viewHolder = new CategoryViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CategoryViewHolder) convertView.getTag();
		}
		if (this.activity.categories != null && this.activity.categories.size() > 0) {
			CategoryDto dto = this.activity.categories.get(position);
			viewHolder.nameView.setText(dto.getName());
			// The image url is loaded against the name TextView itself, not a separate ImageView.
			this.activity.loadCategoryImage(viewHolder.nameView, dto.getImgUrl());
		}
		return convertView;
	}

}
