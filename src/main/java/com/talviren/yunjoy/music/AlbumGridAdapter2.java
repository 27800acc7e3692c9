/*
 * Adapter that fills one category row's album grid with album cells, each showing a cover, a title
 * and the announcer's nickname. Its data comes from the fragment. It reads the in-memory albums
 * map keyed by category row first. Otherwise it uses the cached entries, matching them by category
 * id and parsing their JSON on every bind. Cells are recycled through an AlbumViewHolder2 kept in
 * each view's tag.
 */
package com.talviren.yunjoy.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.dto.OnlineMusicCacheDto;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

/**
 * 专辑Grid适配器
 */
public class AlbumGridAdapter2 extends BaseAdapter{
    final OnlineMusicFragment fragment;
    LayoutInflater inflater;

    /**
     * Category row index, used as the key into fragment.albumsByCategory; it is not the same as
     * the cell position passed to getView.
     */
    final int position;
    /**
     * Matched against each cache entry's category id when the fragment holds no in-memory albums
     * for this row.
     */
    final long categoryId;

    public AlbumGridAdapter2(OnlineMusicFragment onlineMusicFragment, Context context, int position, long categoryId) {
        fragment = onlineMusicFragment;
        inflater = LayoutInflater.from(context);
        this.position = position;
        this.categoryId = categoryId;
    }

    @Override
    public int getCount() {
        // Each grid shows a fixed three cells however many albums are loaded; getView catches the
        // index error when a list is shorter.
        return 3;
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        AlbumViewHolder2 holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_online_music_album, viewGroup, false);
            holder = new AlbumViewHolder2(this, view);
            view.setTag(holder);
        } else {
            holder = (AlbumViewHolder2) view.getTag();
        }
        // 绑定数据
        if (fragment.albumsByCategory.size() > 0 && fragment.albumsByCategory.containsKey(this.position)) {
            try {
                Album album = (Album) fragment.albumsByCategory.get(this.position).get(position);

                fragment.loadImage(holder.coverView, album.getCoverUrlLarge());
                holder.titleView.setText(album.getAlbumTitle());
                holder.artistView.setText(album.getAnnouncer().getNickname());
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if (fragment.cacheEntries != null && fragment.cacheEntries.size() > 0) {

            try {
                // Every cache entry with this category id is parsed and bound in turn, so when
                // several match, the cell shows the last one's album.
                for (int i = 0; i < fragment.cacheEntries.size(); i++) {

                    if (fragment.cacheEntries.get(i).getCategoryId() == categoryId) {
                        OnlineMusicCacheDto cacheDto = fragment.cacheEntries.get(i);

                        Album album = (Album) ((List) fragment.gson.fromJson(cacheDto.getCache_data(), new AlbumAdapterTypeToken(this).getType())).get(position);
                        fragment.loadImage(holder.coverView, album.getCoverUrlLarge());
                        holder.titleView.setText(album.getAlbumTitle());
                        holder.artistView.setText(album.getAnnouncer().getNickname());

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }
}
