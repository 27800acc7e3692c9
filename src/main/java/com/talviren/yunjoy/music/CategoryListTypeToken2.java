/*
 * Gson type token supplying the generic List<Category> type, so CategoryGridAdapter can parse the
 * cached category JSON into a typed list.
 */
package com.talviren.yunjoy.music;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.category.Category;

import java.util.List;

class CategoryListTypeToken2 extends TypeToken<List<Category>> {
    final CategoryGridAdapter adapter;

    CategoryListTypeToken2(CategoryGridAdapter categoryGridAdapter) {
        adapter = categoryGridAdapter;
    }
}
