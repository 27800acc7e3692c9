/*
 * Gson type token whose getType() yields the parameterized List<Album> type, used when the album
 * grid adapter parses cached album JSON.
 */
package com.talviren.yunjoy.music;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

class AlbumAdapterTypeToken extends TypeToken<List<Album>> {
    final AlbumGridAdapter2 adapter;

    AlbumAdapterTypeToken(AlbumGridAdapter2 albumGridAdapter) {
        adapter = albumGridAdapter;
    }
}
