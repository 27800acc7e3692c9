/*
 * Opens the album track page for a tapped grid cell. The album at that position is converted to an
 * AlbumDto and sent as an intent extra, with a push-left transition.
 */
package com.talviren.yunjoy.music;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.music.dto.AlbumDto;
import com.ximalaya.ting.android.opensdk.model.album.Album;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	
	final RecommendMusicActivity activity;
	
	RecommendItemClickListener(RecommendMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Album album = activity.albums.get(position);
		AlbumDto albumDto = activity.toAlbumDto(album);

		Intent intent = new Intent(activity, AlbumListActivity.class);
		intent.putExtra("com.talviren.yunjoy.ONLINE_MUSIC_ALBUM_DTO", albumDto);
		activity.startActivity(intent);
		// Must come right after startActivity so the slide applies to this transition.
		activity.overridePendingTransition(R.anim.animation_push_left_in, R.anim.animation_push_left_out);
	}
}
