// Stand-in for the Ximalaya open SDK (not served): the answer of CommonRequest.getCategories.
package com.ximalaya.ting.android.opensdk.model.category;

import com.ximalaya.ting.android.opensdk.datatrasfer.XimalayaResponse;

import java.util.List;

public class CategoryList extends XimalayaResponse {

	private final List<Category> categories;

	public CategoryList(List<Category> categories) {
		this.categories = categories;
	}

	public List<Category> getCategories() {
		return categories;
	}
}
