/*
 * Receives the album request result for one tag row. On success it stores the albums in the
 * fragment's albumsByTag and clears the row's loading flag. On error it shows a toast and marks
 * the row as failed.
 */
package com.talviren.yunjoy.music;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.common.ToastUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.datatrasfer.XimalayaResponse;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

class AlbumsCallback implements IDataCallBack {

	final ClassifyFragment fragment;
	private final int position;

	AlbumsCallback(ClassifyFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	public void handleAlbums(AlbumList albumList) {

		// A null or empty result is not stored, and the row's loading flag stays true. loadAlbums
		// therefore will not request that row again.
		if (albumList != null && albumList.getAlbums() != null
				&& albumList.getAlbums().size() > 0) {

			fragment.albumsByTag.put(position, albumList.getAlbums());
			// The tag list is redrawn rather than a grid adapter, because TagAdapter.getView
			// builds a fresh AlbumGridAdapter for each row it draws.
			fragment.tagAdapter.notifyDataSetChanged();
			fragment.loadingStates.remove(position);
		}
	}

	@Override
	public void onError(int arg0, String arg1) {
		ToastUtil
				.showToast(
						fragment.getContext(),
						fragment.getResources()
								.getString(R.string.ximalaya_error));
		// False marks the row as failed, and AlbumItemClickListener reacts to that by calling
		// loadAlbums on a tap.
		fragment.loadingStates.put(position, false);

	}

	@Override
	public void onSuccess(XimalayaResponse response) {
		// The cast relies on the album request delivering an AlbumList.
		handleAlbums((AlbumList) response);
	}

}
