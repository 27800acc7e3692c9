/*
 * Holds the cover, title and announcer views of one album cell. xUtils fills the @ViewInject
 * fields from the inflated item layout in the constructor, so the holder must be built with that
 * item view before getView sets text on it.
 */
package com.talviren.yunjoy.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talviren.yunjoy.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 专辑ViewHolder
 */
public class AlbumViewHolder2  {
    @ViewInject(R.id.iv_item_online_album)
    ImageView coverView;
    @ViewInject(R.id.tv_item_online_album_title)
    TextView titleView;
    @ViewInject(R.id.tv_item_online_album_play)
    TextView artistView;
    final AlbumGridAdapter2 adapter;

    public AlbumViewHolder2(AlbumGridAdapter2 albumGridAdapter, View view) {
        this.adapter = albumGridAdapter;
        x.view().inject(this, view);
    }
}
