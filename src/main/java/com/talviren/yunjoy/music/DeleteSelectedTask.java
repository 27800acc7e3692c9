/*
 * Confirmation callback for deleting every song ticked in edit mode. It deletes each selected song
 * from the media store, works out where the playing song lands in the shorter list, reloads the
 * play list from the device, and then restarts or stops playback. Afterwards it leaves edit mode,
 * swaps the toolbars back, and clears the selection and the select-all box.
 */
package com.talviren.yunjoy.music;

import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.talviren.yunjoy.mine.DialogCallback;
import com.talviren.yunjoy.music.dto.LocalMp3Dto;
import com.talviren.yunjoy.music.helper.LocalMusicManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 删除选中项任务
 */
class DeleteSelectedTask implements DialogCallback {

	final LocalMusicFragment fragment;

	DeleteSelectedTask(LocalMusicFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onConfirm() {
		fragment.confirmDialog.dismiss();
		// lastPosition counts the selected rows at or before the playing index, so it must restart
		// at 0 on each confirmation.
		fragment.lastPosition = 0;
		if (fragment.editMode && fragment.selectedItems.entrySet() != null && fragment.selectedItems.entrySet().size() > 0) {
			Set<java.util.Map.Entry<Integer, Boolean>> imap = fragment.selectedItems.entrySet();
			List<LocalMp3Dto> playList = new ArrayList<LocalMp3Dto>();
			// Selected keys are used as indexes into this snapshot of the current play list.
			playList.addAll(LocalMusicManager.getInstance().getPlayList());
			for (Map.Entry<Integer, Boolean> each : imap) {
				int i = each.getKey();
				if (i < fragment.selectedIndex) {
					++fragment.lastPosition;
				} else if (i == fragment.selectedIndex) {
					// hasLoaded records that the playing song itself is among the deleted ones.
					fragment.hasLoaded = true;
					++fragment.lastPosition;
				}
				Log.i("LocalMusicFragment", "delete position=" + i + ",list size=" + playList.size());
				LocalMp3Dto deleteMp3 = playList.get(i);
				if (deleteMp3 != null && deleteMp3.getId() > 0) {
					fragment.getContext().getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media._ID + "=" + deleteMp3.getId(), null);
				}
			}
			// The new index is the old one minus the rows deleted at or before it; if the playing
			// song was deleted, one is added back so the index lands on the song that followed it.
			// For example, playing 4 with rows 1 and 4 deleted gives lastPosition 2 and a new
			// index of 4-2+1=3.
			if (fragment.hasLoaded) {
				fragment.selectedIndex = fragment.selectedIndex - fragment.lastPosition + 1;
			} else {
				fragment.selectedIndex = fragment.selectedIndex - fragment.lastPosition;
			}
			List<LocalMp3Dto> newList = LocalMusicManager.getInstance().queryLocalMp3s(fragment.getContext());
			// An index past the end of the reloaded list, as when the last song was playing and
			// was deleted, wraps to 0.
			if (newList != null && fragment.selectedIndex >= newList.size()) {
				fragment.selectedIndex = 0;
			}
			LocalMusicManager.getInstance().setPlayList(newList);
			LocalMusicManager.getInstance().setPlayIndex(fragment.selectedIndex);
			LocalMusicManager.getInstance().setPosition(0);
			// Playback restarts at position 0 of the new current song; when no songs are left, the
			// saved song is cleared and playback stops.
			if (newList != null && newList.size() > 0) {
				fragment.playerService.play();
			} else {
				LocalMusicManager.getInstance().saveCurrentSong(fragment.getContext(), null);
				fragment.playerService.stop();
			}
			fragment.editMode = false;
			fragment.deleteBar.setVisibility(View.GONE);
			fragment.normalBar.setVisibility(View.VISIBLE);
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
			fragment.selectedItems.clear();
			fragment.selectAllBox.setChecked(false);
		}
	}

}
