/*
 * Receives the audio SDK's album-list reply for one category row of the online music screen. It
 * stores the albums in the fragment's map under the row key, clears that row's loading mark,
 * refreshes the album adapter and saves the list as JSON in the cache under the category id. On
 * failure it shows a network-error toast and marks the row as not loading.
 */
package com.talviren.yunjoy.music;

import android.util.Log;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.dto.OnlineMusicCacheDto;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.datatrasfer.XimalayaResponse;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

class AlbumsCallback2 implements IDataCallBack {
	final OnlineMusicFragment fragment;
	/**
	 * Row position, used as the key in the fragment's albumsByCategory and loadingCategories maps;
	 * categoryId is separate and only keys the cache entry.
	 */
	private final int categoryKey;
	private final long categoryId;

	AlbumsCallback2(OnlineMusicFragment fragment, int categoryKey,long categoryId) {
		this.fragment = fragment;
		this.categoryKey = categoryKey;
		this.categoryId = categoryId;
	}

	public void onAlbumsLoaded(AlbumList albumsList) {
		Log.i("OnlineMusicFragment", "AlbumList size=" + (null != albumsList && albumsList.getAlbums() != null ? albumsList.getAlbums().size() : 0));
		// A null or empty reply changes nothing, so the row keeps its loading mark and no albums
		// are stored or cached.
		if (null != albumsList && albumsList.getAlbums() != null && albumsList.getAlbums().size() > 0) {
			this.fragment.albumsByCategory.put(this.categoryKey, albumsList.getAlbums());
			this.fragment.loadingCategories.remove(this.categoryKey);
			this.fragment.albumAdapter.notifyDataSetChanged();
			String json = this.fragment.gson.toJson(albumsList.getAlbums());
			OnlineMusicCacheDto cache = new OnlineMusicCacheDto();
			cache.setCategoryId(categoryId);
			cache.setCache_data(json);
			this.fragment.cache.saveOrUpdate(cache);
		}
	}

	@Override
	public void onError(int code, String message) {
		ToastUtil.showToast(this.fragment.getContext(), this.fragment.getResources().getString(R.string.tip_info_network_error));
		// The key stays in the map with value false, and loadAlbums skips any position whose key
		// is present, whatever its value.
		this.fragment.loadingCategories.put(this.categoryKey, false);
	}

	@Override
	public void onSuccess(XimalayaResponse albumsList) {
		onAlbumsLoaded((AlbumList) albumsList);
	}
}
