/*
 * Keeps the views of one tag row, injected by xUtils from the annotated ids. A recycled row reuses
 * them instead of looking them up again.
 */
package com.talviren.yunjoy.music;

import android.view.View;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.view.MyGridView;

import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

public class TagViewHolder {

	final TagAdapter adapter;

	@ViewInject(R.id.tv_name)
	TextView nameView;
	@ViewInject(R.id.tv_header)
	TextView headerView;
	@ViewInject(R.id.gv_album)
	MyGridView gridView;

	public TagViewHolder(TagAdapter adapter, View view) {
		this.adapter = adapter;
		x.view().inject(this, view);
	}

}
