/*
 * Click handler for an album cell inside one category row. It turns the clicked album into an
 * AlbumDto and opens AlbumListActivity with it, or asks the fragment to reload the row. It reaches
 * the fragment's per-row loading flags, in-memory albums and cached JSON entries through the
 * CategoryGridAdapter that created it. These are the same sources AlbumGridAdapter2 draws the
 * cells from.
 */
package com.talviren.yunjoy.music;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.dto.OnlineMusicCacheDto;
import com.talviren.yunjoy.music.dto.AlbumDto;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.category.Category;

import java.util.List;

class AlbumGridItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryGridAdapter adapter;
    /**
     * Category row index, the key for loadingCategories and albumsByCategory; pos in onItemClick
     * is the album cell within that row.
     */
    private final int position;
    private final long categoryId;
    /**
     * Kept only to pass back to loadAlbums when the row has to be reloaded.
     */
    private final Category category;

    AlbumGridItemClickListener(CategoryGridAdapter categoryGridAdapter, int i, long l, Category category2) {
        adapter = categoryGridAdapter;
        position = i;
        categoryId = l;
        category = category2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Log.i("OnlineMusicFragment", "专辑gridview点击");
        // A null or true flag for this row lets the album data be used; a false flag sends control
        // to the reload branch at the end.
        if (adapter.fragment.loadingCategories.get(position) == null || adapter.fragment.loadingCategories.get(position)) {
            // With no in-memory albums for this row, the cached JSON is the fallback source.
            if (adapter.fragment.albumsByCategory.size() <= 0 || !adapter.fragment.albumsByCategory.containsKey(Integer.valueOf(position))) {
                if (adapter.fragment.cacheEntries != null && adapter.fragment.cacheEntries.size() > 0) {
                    int i = 0;
                    // Walks all cache entries. Each entry whose category id matches has its JSON
                    // parsed, the album at the clicked cell taken, and the album activity started,
                    // and the walk then goes on. Any parse, cast or index error ends the walk.
                    while (true) {
                        try {
                            if (i < adapter.fragment.cacheEntries.size()) {
                                if (adapter.fragment.cacheEntries.get(i).getCategoryId() == categoryId) {
                                    OnlineMusicCacheDto cacheDto = (OnlineMusicCacheDto) adapter.fragment.cacheEntries.get(i);
                                    Album album = (Album) ((List) adapter.fragment.gson.fromJson(cacheDto.getCache_data(), new AlbumClickTypeToken(this).getType())).get(pos);
                                    AlbumDto albumDto = adapter.toAlbumDto(album);
                                    Intent intent = new Intent(adapter.fragment.getContext(), AlbumListActivity.class);
                                    // AlbumListActivity reads the album from this extra key; both
                                    // launch paths use the same key.
                                    intent.putExtra("com.talviren.yunjoy.ONLINE_MUSIC_ALBUM_DTO", albumDto);
                                    adapter.fragment.startActivity(intent);
                                    // Must follow startActivity so the custom enter and exit
                                    // animations apply to this launch.
                                    adapter.fragment.getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                }
                                i++;
                            } else {
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                } else {
                    return;
                }
            } else {
                // A cell index past the loaded list, e.g. pos 2 when only two albums exist, is
                // ignored rather than indexed.
                if (pos >= adapter.fragment.albumsByCategory.get(Integer.valueOf(position)).size()) {
                    return;
                }
                Album album = adapter.fragment.albumsByCategory.get(Integer.valueOf(position)).get(pos);
                AlbumDto albumDto = adapter.toAlbumDto(album);
                Intent intent = new Intent(adapter.fragment.getContext(), AlbumListActivity.class);
                intent.putExtra("com.talviren.yunjoy.ONLINE_MUSIC_ALBUM_DTO", albumDto);
                adapter.fragment.startActivity(intent);
                adapter.fragment.getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                return;
            }
        } else {
            // Retries loading this row's albums with the row index, id and category captured at
            // bind time; this click opens nothing.
            adapter.fragment.loadAlbums(position, categoryId, category);
            Log.i("OnlineMusicFragment", "加载失败");
        }
    }
}
