/*
 * Click handler for a category row's bottom area that opens the fragment's recommend screen for
 * that category. The id and name are captured when the row is bound, and each bind gives a
 * recycled row a new listener.
 */
package com.talviren.yunjoy.music;

import android.view.View;

class CategoryClickListener2 implements View.OnClickListener {
    final CategoryGridAdapter adapter;
    final long categoryId;
    final String categoryName;

    public CategoryClickListener2(CategoryGridAdapter categoryGridAdapter, long categoryId, String categoryName) {
        this.adapter = categoryGridAdapter;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.openRecommendActivity(categoryId, categoryName);
    }
}
