/*
 * Holds the views of one music list row so the adapter can reuse an inflated row without looking
 * up each view again. The constructor has the xUtils view injector fill every annotated field from
 * the row layout.
 */
package com.talviren.yunjoy.music;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talviren.yunjoy.R;

import org.xutils.view.annotation.ViewInject;

public class ItemViewHolder {
	
    /**
     * The row's strip of more, delete and share actions, which the more button opens and closes.
     */
    @ViewInject(R.id.li_item_list)
	LinearLayout optionsLayout;
    
    @ViewInject(R.id.iv_more)
    ImageButton moreButton;
    
    @ViewInject(R.id.cb_item_list)
    CheckBox checkBox;
    
    @ViewInject(R.id.iv_status)
    View playingIndicator;

    @ViewInject(R.id.tv_number)
    TextView numberText;
    
    @ViewInject(R.id.tv_music_name)
    TextView nameText;
    
    @ViewInject(R.id.tv_singer)
    TextView singerText;
    
    @ViewInject(R.id.tv_more)
    TextView moreText;
    
    @ViewInject(R.id.tv_delete)
    TextView deleteText;
    
    @ViewInject(R.id.tv_download)
    TextView downloadText;
    
    final MusicListAdapter adapter;
	
    /**
     * Injection must run before the holder is used, because the annotated view fields stay null
     * until it does.
     */
    public ItemViewHolder(MusicListAdapter musicListAdapter, View convertView) {
    	adapter = musicListAdapter;
    	org.xutils.x.view().inject(this, convertView);
	}
}
