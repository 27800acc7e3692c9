/*
 * Draws the tag list. Each row shows a tag name, a header that opens that tag's recommendations,
 * and an album grid. Every getView builds a new AlbumGridAdapter for the row, stores it as the
 * fragment's albumAdapter and asks the fragment to load the row's albums. That load request does
 * nothing once the row is loaded or loading. AlbumItemClickListener also uses toAlbumDto to
 * convert a tapped album.
 */
package com.talviren.yunjoy.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.music.dto.AlbumDto;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.tag.Tag;

public class TagAdapter extends BaseAdapter {

	final ClassifyFragment fragment;

	LayoutInflater inflater;

	public TagAdapter(ClassifyFragment fragment, Context context) {
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Copies the large cover, and the track count stored as the collect field, into the DTO passed
	 * to AlbumListActivity.
	 */
	AlbumDto toAlbumDto(Album item) {
		AlbumDto dto = new AlbumDto();
		dto.setId(item.getId());
		dto.setImageUrl(item.getCoverUrlLarge());
		dto.setTitle(item.getAlbumTitle());
		dto.setPlayCount(item.getPlayCount());
		dto.setCollect(item.getIncludeTrackCount());
		return dto;
	}

	private void bindGrid(GridView gridView, final int position,
			final String tagName) {
		// Overwrites the fragment's single albumAdapter reference, so it ends up pointing at the
		// grid of the last row drawn.
		this.fragment.albumAdapter = new AlbumGridAdapter(this.fragment,
				this.fragment.getContext(), position);
		gridView.setAdapter(this.fragment.albumAdapter);
		gridView.setOnItemClickListener(new AlbumItemClickListener(this,
				position, tagName));
	}

	public Tag getTag(int position) {
		return this.fragment.tags.get(position);
	}

	@Override
	public int getCount() {
		return this.fragment.tags.size() < 0 ? 0 : this.fragment.tags.size();
	}

	@Override
	public Object getItem(int position) {
		return getTag(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.item_tag_album,
					parent, false);
			holder = new TagViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (TagViewHolder) convertView.getTag();
		}

		// position must be within tags; getCount keeps the list from asking beyond it.
		Tag tag = getTag(position);

		// 设置标签名称
		holder.nameView.setText(tag.getTagName());
		// 标签点击事件
		holder.headerView.setOnClickListener(new CategoryClickListener(this,
				tag.getTagName()));
		// 绑定专辑列表
		bindGrid(holder.gridView, position, tag.getTagName());
		// 加载专辑
		this.fragment.loadAlbums(position, tag.getTagName());

		return convertView;
	}

}
