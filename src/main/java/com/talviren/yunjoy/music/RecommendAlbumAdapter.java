/*
 * Binds the recommend activity's albums list to album_item grid cells. The activity loads each
 * cover into the image view, while the title, play count and track count come from the album, the
 * two counts through formatted string resources.
 */
package com.talviren.yunjoy.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talviren.yunjoy.R;
import com.ximalaya.ting.android.opensdk.model.album.Album;

/**
 * 推荐专辑列表适配器
 */
public class RecommendAlbumAdapter extends BaseAdapter {

	final RecommendMusicActivity activity;
	LayoutInflater inflater;

    /**
     * 构造方法
     * @param activity 主类的引用
     * @param context 上下文
     */
	public RecommendAlbumAdapter(RecommendMusicActivity activity, Context context) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

    /**
     * 获取专辑
     * @param position 位置
     * @return 专辑
     */
	public Album getAlbum(int position) {
		// There is no bounds check, so position must be below the albums size that getCount
		// reports.
		return activity.albums.get(position);
	}

	@Override
	public int getCount() {
		return activity.albums.size();
	}

	@Override
	public Object getItem(int position){
		return getAlbum(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AlbumItemViewHolder viewHolder;
		// A new cell is inflated and injected once; a recycled cell reuses the holder kept in its
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.album_item, parent, false);
			viewHolder = new AlbumItemViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AlbumItemViewHolder) convertView.getTag();
		}

		final Album album = getAlbum(position);

		// The cover is rebound on every call, including recycled cells, so each cell asks for its
		// own album's image.
		activity.bindAlbumImage(viewHolder.coverImage, album.getCoverUrlLarge());
		viewHolder.titleView.setText(album.getAlbumTitle());

		// The count is in ten-thousands: 123456 plays becomes 12.3.
		viewHolder.playCountView.setText(activity.getResources().getString(R.string.play_count, album.getPlayCount() / 10000D));
		// The track count goes unchanged into the track_count format string.
		viewHolder.trackCountView.setText(activity.getResources().getString(R.string.track_count, album.getIncludeTrackCount()));

		return convertView;
	}
}
