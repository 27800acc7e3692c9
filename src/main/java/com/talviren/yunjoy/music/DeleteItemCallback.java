/*
 * Runs when the user confirms deleting one song from the local list. It removes the song's row
 * from the device media store, moves the play index so it still points at the right song or moves
 * on to the next one, removes the entry from the shared play list, and redraws the list. The row
 * position and the fragment are reached through the DeleteItemListener that opened the dialog.
 */
package com.talviren.yunjoy.music;

import android.provider.MediaStore;
import android.util.Log;

import com.talviren.yunjoy.mine.DialogCallback;
import com.talviren.yunjoy.music.dto.LocalMp3Dto;
import com.talviren.yunjoy.music.helper.LocalMusicManager;

class DeleteItemCallback implements DialogCallback {
	final DeleteItemListener listener;

	DeleteItemCallback(DeleteItemListener deleteItemListener) {
		this.listener = deleteItemListener;
	}

	@Override
	public void onConfirm() {
		this.listener.adapter.fragment.confirmDialog.dismiss();
		LocalMp3Dto deleteMp3 = LocalMusicManager.getInstance().getPlayList().get(listener.position);
		// Only an entry with a positive media id is deleted and removed from the play list; for
		// any other entry the method only redraws the view.
		if (deleteMp3 != null && deleteMp3.getId() > 0) {
			this.listener.adapter.fragment.getContext().getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media._ID + "=" + deleteMp3.getId(),
					null);
			int currPosition = LocalMusicManager.getInstance().getPlayIndex();
			// Deleting the only song, which is then also the playing one, clears the saved current
			// song and stops playback before removing it, then returns early.
			if (this.listener.position == 0 && currPosition == 0 && LocalMusicManager.getInstance().getPlayList().size() == 1)  {
				LocalMusicManager.getInstance().saveCurrentSong(this.listener.adapter.fragment.getContext(), null);
				LocalMusicManager.getInstance().setPlayIndex(currPosition);
				this.listener.adapter.fragment.playerService.stop();
				LocalMusicManager.getInstance().removeFromPlayList(this.listener.position);
				if ( this.listener.adapter.fragment.adapter != null ) {
					this.listener.adapter.fragment.adapter.notifyDataSetChanged();
				}
				return;
			} else {
				// Removing a row above the playing one shifts the playing index down by one, e.g.
				// playing 5 and deleting 2 gives 4.
				if ( this.listener.position < currPosition ) {
					currPosition = currPosition - 1;
				} else if ( this.listener.position == currPosition ) {
					if (this.listener.position < LocalMusicManager.getInstance().getPlayList().size() - 1) {
						currPosition = this.listener.position;
					}
					if (this.listener.position >= LocalMusicManager.getInstance().getPlayList().size() - 1) {
						LocalMusicManager.getInstance().saveCurrentSong(this.listener.adapter.fragment.getContext(), LocalMusicManager.getInstance().getPlayList().get(0));
						currPosition = 0;
					} else {
						currPosition = this.listener.position;
						LocalMusicManager.getInstance().saveCurrentSong(this.listener.adapter.fragment.getContext(), LocalMusicManager.getInstance().getPlayList().get(currPosition + 1));
					}
					this.listener.adapter.fragment.playerService.stop();
				}
				Log.d("LocalMusicFragment", "currPosition=" + currPosition);
				// selectedIndex and the manager's play index are set before the removal, so they
				// already match the shortened list.
				this.listener.adapter.fragment.selectedIndex = currPosition;
				LocalMusicManager.getInstance().setPlayIndex(currPosition);
			}
			LocalMusicManager.getInstance().removeFromPlayList(this.listener.position);
		}
		if ( this.listener.adapter.fragment.adapter != null ) {
			this.listener.adapter.fragment.adapter.notifyDataSetChanged();
		}
	}
}
