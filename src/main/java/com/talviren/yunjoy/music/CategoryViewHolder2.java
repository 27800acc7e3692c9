/*
 * Holds one category row's clickable bottom text, its title and its nested album grid. xUtils
 * fills the @ViewInject fields from the row view in the constructor. CategoryGridAdapter stores
 * the holder in the view tag so recycled rows skip the lookup.
 */
package com.talviren.yunjoy.music;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talviren.yunjoy.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 栏目ViewHolder,包含栏目名和专辑列表
 */
public class CategoryViewHolder2 {
    @ViewInject(R.id.tv_section_bottom)
    TextView container; // 栏目点击区域
    @ViewInject(R.id.tv_section_title)
    TextView nameView;   // 分类名
    @ViewInject(R.id.album_gridview)
    GridView albumGrid;  // 专辑列表
    final CategoryGridAdapter adapter;

    public CategoryViewHolder2(CategoryGridAdapter categoryGridAdapter, View view) {
        this.adapter = categoryGridAdapter;
        x.view().inject(this, view);
    }
}
