/*
 * Gson type token carrying the generic List<Album> type, so the album click listener can parse
 * cached album JSON into a typed list.
 */
package com.talviren.yunjoy.music;

import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

class AlbumClickTypeToken extends TypeToken<List<Album>> {
    final AlbumGridItemClickListener listener;

    AlbumClickTypeToken(AlbumGridItemClickListener albumGridItemClickListener) {
        listener = albumGridItemClickListener;
    }
}
