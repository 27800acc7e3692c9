/*
 * Holds the name TextView of one category row; xUtils fills the annotated field from the row view
 * by id when the holder is built.
 */
package com.talviren.yunjoy.music;

import android.view.View;
import android.widget.TextView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import com.talviren.yunjoy.R;

public class CategoryViewHolder {

	final CategoryAdapter adapter;
	@ViewInject(R.id.category_name)
	TextView nameView;

	public CategoryViewHolder(CategoryAdapter adapter, View convertView) {
		this.adapter = adapter;
		x.view().inject(this, convertView);
	}

}
