package com.talviren.yunjoy.music;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Holds the views of one list row. Each annotated field is bound by xUtils from the row view, so
 * every field stays null until the constructor has run.
 */
public class MusicViewHolder {
    final AlbumTrackAdapter adapter;

    @ViewInject(2131296795)
    ImageView thumbView;

    @ViewInject(2131296798)
    TextView titleView;

    @ViewInject(2131296799)
    TextView artistView;

    @ViewInject(2131296800)
    TextView countView;

    @ViewInject(2131296794)
    LinearLayout headerLayout;

    @ViewInject(2131296801)
    ImageButton playButton;

    @ViewInject(2131296802)
    LinearLayout controlLayout;

    @ViewInject(2131296803)
    TextView timeView;

    @ViewInject(2131296804)
    TextView countView2;

    @ViewInject(2131296805)
    TextView nameView;

    @ViewInject(2131296796)
    ImageView coverView;

    public MusicViewHolder(AlbumTrackAdapter adapter, View view) {
        this.adapter = adapter;
        x.view().inject(this, view);
    }

}
