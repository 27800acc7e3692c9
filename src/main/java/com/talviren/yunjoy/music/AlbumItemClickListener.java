/*
 * Handles a tap on an album cell in one tag row. If that row's last request failed, it calls
 * loadAlbums again. Otherwise it turns the tapped album into an AlbumDto and opens
 * AlbumListActivity with it.
 */
package com.talviren.yunjoy.music;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.music.dto.AlbumDto;
import com.ximalaya.ting.android.opensdk.model.album.Album;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {

	final TagAdapter adapter;
	/**
	 * Tag row index, used as the key into albumsByTag and loadingStates. The position argument of
	 * onItemClick is instead the cell within that row.
	 */
	private final int position;
	private final String tagName;

	AlbumItemClickListener(TagAdapter adapter, int position, String tagName) {
		this.adapter = adapter;
		this.position = position;
		this.tagName = tagName;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 加载失败
		if (this.adapter.fragment.loadingStates.get(this.position) != null
				&& this.adapter.fragment.loadingStates.get(this.position) == false) {

			// A false entry in loadingStates is written only by AlbumsCallback.onError.
			this.adapter.fragment.loadAlbums(this.position, tagName);
			Log.i(ClassifyFragment.class.getSimpleName(), "加载失败");
			return;
		}

		// A row that is still loading has no map entry, so a tap on it does nothing.
		if (this.adapter.fragment.albumsByTag.size() > 0
				&& this.adapter.fragment.albumsByTag
						.containsKey(this.position)) {
			Album album = this.adapter.fragment.albumsByTag
					.get(this.position).get(position);

			AlbumDto dto = this.adapter.toAlbumDto(album);
			Intent intent = new Intent(this.adapter.fragment.getContext(),
					AlbumListActivity.class);
			intent.putExtra("com.talviren.yunjoy.ONLINE_MUSIC_ALBUM_DTO", dto);
			this.adapter.fragment.startActivity(intent);
			// The transition is set right after startActivity so that it animates this launch.
			this.adapter.fragment.getActivity().overridePendingTransition(
					R.anim.from_left_in, R.anim.from_left_out);
		}

	}

}
