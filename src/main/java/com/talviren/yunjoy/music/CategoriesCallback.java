/*
 * Handles the SDK's category-list reply by replacing the fragment's category list, refreshing the
 * list adapter and writing the list as JSON to the cache under id -1, where loadCache looks for it
 * on the next start. Both success and error stop the pull-to-refresh spinner.
 */
package com.talviren.yunjoy.music;

import android.util.Log;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.dto.OnlineMusicCacheDto;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.datatrasfer.XimalayaResponse;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;

class CategoriesCallback implements IDataCallBack{
	
	final OnlineMusicFragment fragment;
	
	CategoriesCallback(OnlineMusicFragment fragment){
		this.fragment = fragment;
	}

	public void onCategoriesLoaded(CategoryList categoryList) {
		if (null != categoryList && categoryList.getCategories() != null) {
			// Clearing first makes a refresh replace the entries instead of appending a second
			// copy.
			this.fragment.categories.clear();
			this.fragment.categories.addAll(categoryList.getCategories());
			this.fragment.listAdapter.notifyDataSetChanged();
			Log.d("OnlineMusicFragment", ("categoriesList=" + this.fragment.categories));
			OnlineMusicCacheDto cache = new OnlineMusicCacheDto();
			cache.setCategoryId(-1L);
			cache.setCache_data(this.fragment.gson.toJson(categoryList.getCategories()));
			this.fragment.cache.saveOrUpdate(cache);
		}
		// Runs for a null reply too, so the spinner stops even when no categories came back.
		this.fragment.refreshLayout.setRefreshing(false);
	}

	@Override
	public void onError(int code, String message) {
		ToastUtil.showToast(this.fragment.getContext(), this.fragment.getResources().getString(R.string.tip_info_network_error));
		this.fragment.refreshLayout.setRefreshing(false);
	}

	@Override
	public void onSuccess(XimalayaResponse arg0) {
		onCategoriesLoaded((CategoryList) arg0);
	}

}
