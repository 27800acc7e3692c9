/*
 * Subclassing TypeToken captures List<Category>, so Gson can rebuild the cached category JSON as a
 * typed list in getCategoryDtos.
 */
package com.talviren.yunjoy.music;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.category.Category;

import java.util.List;

class CategoryListTypeToken extends TypeToken<List<Category>> {
	final OnlineMusicFragment fragment;

	CategoryListTypeToken(OnlineMusicFragment fragment) {
		this.fragment = fragment;
	}
}
