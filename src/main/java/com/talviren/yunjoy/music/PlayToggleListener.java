/*
 * Handles a click on one list row's play control. If anything is playing it pauses; otherwise it
 * animates the row's cover toward the play button and starts the row's track.
 */
package com.talviren.yunjoy.music;

import android.view.View;
import android.widget.ImageView;

class PlayToggleListener implements View.OnClickListener {
    final AlbumListActivity activity;
    final ImageView cover;
    final int position;

    public PlayToggleListener(AlbumListActivity activity, ImageView cover, int position) {
        this.activity = activity;
        this.cover = cover;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.playerManager.isPlaying()) {
            this.activity.playerManager.pause();
            // Refreshing the adapter lets the list redraw the paused state.
            this.activity.adapter.notifyDataSetChanged();
            return;
        }
        this.activity.flyToPlayButton(this.cover);
        this.activity.playTrack(this.position, true);
    }

}
