/*
 * Holds the child views of one music list row and the AlbumTrackAdapter that created it. Each view
 * is bound by x.view().inject through the resource id in its annotation, not through the field
 * name.
 */
package com.talviren.yunjoy.music;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talviren.yunjoy.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MusicViewHolder {
    final AlbumTrackAdapter adapter;

    @ViewInject(R.id.music_item_thumb)
    ImageView thumbView;

    @ViewInject(R.id.music_item_title)
    TextView titleView;

    @ViewInject(R.id.music_item_artist)
    TextView artistView;

    @ViewInject(R.id.music_item_duration)
    TextView countView;

    @ViewInject(R.id.music_item_header)
    LinearLayout headerLayout;

    @ViewInject(R.id.music_item_expand)
    ImageButton playButton;

    @ViewInject(R.id.music_item_control)
    LinearLayout controlLayout;

    @ViewInject(R.id.music_item_collect)
    TextView timeView;

    @ViewInject(R.id.music_item_play_next)
    TextView countView2;

    @ViewInject(R.id.music_item_share)
    TextView nameView;

    @ViewInject(R.id.music_item_cover)
    ImageView coverView;

    public MusicViewHolder(AlbumTrackAdapter adapter, View view) {
        this.adapter = adapter;
        // Injection fills every annotated field from the given row view, and the fields stay null
        // until it runs, so it must come before any field is read.
        x.view().inject(this, view);
    }

}
