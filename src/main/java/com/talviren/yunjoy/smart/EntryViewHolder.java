/*
 * Holds the views of one track-list row so EntryAdapter can restyle a recycled row without looking
 * its views up again. The constructor has xUtils fill every annotated field from the given row
 * view.
 */
package com.talviren.yunjoy.smart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talviren.yunjoy.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class EntryViewHolder {

    @ViewInject(R.id.selected_marker)
    View selectedMarker;

    @ViewInject(R.id.highlight)
    View highlightView;

    @ViewInject(R.id.index)
    TextView indexText;

    @ViewInject(R.id.title)
    TextView titleText;

    @ViewInject(R.id.playing)
    ImageView playingIcon;

    final EntryAdapter adapter;

    public EntryViewHolder(EntryAdapter adapter, View rootView) {
        this.adapter = adapter;
        x.view().inject(this, rootView);
    }

}
