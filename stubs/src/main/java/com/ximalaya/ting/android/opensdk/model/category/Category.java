// Stand-in for the Ximalaya open SDK (not served): one category of the catalogue.
package com.ximalaya.ting.android.opensdk.model.category;

import com.google.gson.annotations.SerializedName;

public class Category {

	private long id;
	@SerializedName("category_name")
	private String categoryName;
	@SerializedName("cover_url_middle")
	private String coverUrlMiddle;

	public long getId() {
		return id;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCoverUrlMiddle() {
		return coverUrlMiddle;
	}
}
