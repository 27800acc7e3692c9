/*
 * Holds the four views of one album grid cell. xUtils fills them from the @ViewInject ids when the
 * constructor runs, so RecommendAlbumAdapter can rebind a recycled cell without looking its views
 * up again.
 */
package com.talviren.yunjoy.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talviren.yunjoy.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 在线音乐 专辑视图
 *
 */
public class AlbumItemViewHolder {

    @ViewInject(R.id.cover_image)
    ImageView coverImage;

    @ViewInject(R.id.album_title)
    TextView titleView;

    @ViewInject(R.id.play_count)
    TextView playCountView;

    @ViewInject(R.id.track_count)
    TextView trackCountView;
	
	final RecommendAlbumAdapter adapter;
	
    /**
     * 构造函数
     * @param adapter 专辑适配器
     * @param view 在线专辑 视图
     */
    public AlbumItemViewHolder(RecommendAlbumAdapter adapter, View view) {
		super();
		this.adapter = adapter;
        x.view().inject(this, view);
	}
}
