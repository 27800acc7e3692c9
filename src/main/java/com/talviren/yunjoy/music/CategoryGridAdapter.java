/*
 * Adapter for the online music list, where each row is a category with a title, a clickable bottom
 * area and a nested album grid. Rows come from the fragment's live category list when it has
 * entries, otherwise from the cached category JSON. Each bind gives the row's nested grid a new
 * AlbumGridAdapter2 and an AlbumGridItemClickListener, both keyed by row index and category id.
 * Live rows also ask the fragment to load that category's albums. toAlbumDto converts albums for
 * the click listener.
 */
package com.talviren.yunjoy.music;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.music.dto.AlbumDto;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.category.Category;

import java.util.List;

/**
 * 栏目Grid适配器,显示栏目及其专辑
 */
public class CategoryGridAdapter extends BaseAdapter {
    final OnlineMusicFragment fragment;
    LayoutInflater inflater;

    public CategoryGridAdapter(OnlineMusicFragment onlineMusicFragment, Context context) {
        fragment = onlineMusicFragment;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the fields the album screen needs; the included track count is stored as collect.
     */
    final AlbumDto toAlbumDto(Album album) {
        AlbumDto dto = new AlbumDto();
        dto.setId(album.getId());
        dto.setImageUrl(album.getCoverUrlLarge());
        dto.setTitle(album.getAlbumTitle());
        dto.setPlayCount(album.getPlayCount());
        dto.setCollect(album.getIncludeTrackCount());
        return dto;
    }

    private void bindAlbumGrid(GridView albumGrid, int position,
                               long categoryId, Category category) {
        // The fragment keeps a single albumAdapter reference, so after several rows bind it points
        // to the adapter of the last bound row.
        fragment.albumAdapter = new AlbumGridAdapter2(fragment, fragment.getContext(), position, categoryId);
        albumGrid.setAdapter(fragment.albumAdapter);

        // The listener and the adapter get the same row index and category id, so a click reads
        // the same data the cell shows.
        albumGrid.setOnItemClickListener(new AlbumGridItemClickListener(this, position, categoryId, category));
    }

    @Override
    public int getCount() {
        // 有栏目数据时最多显示5个栏目，只有缓存时固定5个
        if (fragment.categories != null && fragment.categories.size() > 0) {
            // Live categories show at most 5 rows, never more than the list holds.
            return Math.min(5, fragment.categories.size());
        } else if (fragment.cacheEntries != null) {
            // getView looks up the cached category list by positions 0 to 4.
            return 5;
        } else {
            return 0;
        }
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
        CategoryViewHolder2 holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_online_music_section, viewGroup, false);
            holder = new CategoryViewHolder2(this, view);
            view.setTag(holder);
        } else {
            holder = (CategoryViewHolder2) view.getTag();
        }
        Log.d("OnlineMusicFragment", "getView categoriesList="
                + fragment.categories);

        // 绑定数据
        if (fragment.categories != null && fragment.categories.size() > 0) {
            Log.d("OnlineMusicFragment", "categoriesList.size="
                    + fragment.categories.size());
            // position stays below categories.size() because getCount caps the row count at the
            // list size.
            Category category = fragment.categories.get(position);
            if (category != null) {
                holder.nameView.setText(category.getCategoryName());

                // 容器点击
                holder.container.setOnClickListener(new CategoryClickListener2
                        (this, category.getId(), category.getCategoryName()));

                bindAlbumGrid(holder.albumGrid, position, category.getId(), category);

                // Called on every bind of a live row, including rebinds of recycled views while
                // scrolling.
                fragment.loadAlbums(position, category.getId(), category);
            }
        } else if (fragment.cacheEntries != null && fragment.cacheEntries.size() > 0) {
            try {
                // The cached category JSON is parsed again on every bind. A parse, cast or index
                // error is caught below, and the row is cleared.
                Category category = (Category) ((List) fragment.gson.fromJson(fragment.categoriesCache.getCache_data(), new CategoryListTypeToken2(this).getType())).get(position);
                holder.nameView.setText(category.getCategoryName());


                holder.container.setOnClickListener(new CategoryClickListener2
                        (this, category.getId(), category.getCategoryName()));

                // Cached rows do not call loadAlbums; their grids show albumsByCategory when it
                // already holds the row, and the cache entries otherwise.
                bindAlbumGrid(holder.albumGrid, position, category.getId(), category);
            } catch (Exception e) {
                e.printStackTrace();
                // Clearing the text, listeners and grid adapter keeps a recycled view from showing
                // or acting on another row's category.
                holder.nameView.setText("");
                holder.container.setOnClickListener(null);
                holder.albumGrid.setAdapter(null);
                holder.albumGrid.setOnItemClickListener(null);
            }
        }
        return view;
    }
}
