/*
 * Feeds the album grid of one tag row. Each adapter is bound to a tag row index and reads that
 * row's album list from the fragment's shared albumsByTag map, which AlbumsCallback fills once the
 * request for that row returns. Cells are recycled through an AlbumViewHolder kept in the view's
 * tag. A cell whose album has not loaded yet is returned without new content.
 */
package com.talviren.yunjoy.music;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

import com.talviren.yunjoy.R;

public class AlbumGridAdapter extends BaseAdapter {

	final ClassifyFragment fragment;

	LayoutInflater inflater;

	/**
	 * Index of the tag row in the fragment's tag list. It is the key into albumsByTag, not a grid
	 * cell position.
	 */
	final int position;

	public AlbumGridAdapter(ClassifyFragment fragment, Context context,
			int position) {
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(context);
		this.position = position;
	}

	@Override
	public int getCount() {
		Log.i(ClassifyFragment.class.getSimpleName(),
				"tagHashMap="
						+ (this.fragment.albumsByTag.get(this.position) == null ? "null"
								: "有数据") + ",listPosition=" + this.position);
		// A row with no entry in the map shows zero cells. This includes a row whose request is
		// still pending or has failed.
		if (this.fragment.albumsByTag.get(this.position) != null
				&& this.fragment.albumsByTag.get(this.position).size() >= 0) {
			return this.fragment.albumsByTag.get(this.position).size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AlbumViewHolder holder;

		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_album, parent,
					false);
			holder = new AlbumViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (AlbumViewHolder) convertView.getTag();
		}

		// Without data for this row, the recycled cell is returned unchanged.
		if (this.fragment.albumsByTag == null
				|| !this.fragment.albumsByTag.containsKey(this.position)) {
			return convertView;
		}

		List<Album> albums = this.fragment.albumsByTag.get(this.position);
		// Here position is the grid cell. It is checked against the list size so that a count read
		// earlier cannot index past the end.
		if (albums == null || albums.size() <= position
				|| albums.get(position) == null) {
			return convertView;
		}
		Album album = albums.get(position);
		this.fragment.loadImage(holder.coverView, album.getCoverUrlMiddle());
		holder.titleView.setText(album.getAlbumTitle());

		holder.authorView.setText(album.getAnnouncer().getNickname());

		return convertView;
	}

}
