// Stand-in for the Ximalaya open SDK (not served): one page of CommonRequest.getAlbums.
package com.ximalaya.ting.android.opensdk.model.album;

import com.ximalaya.ting.android.opensdk.datatrasfer.XimalayaResponse;

import java.util.List;

public class AlbumList extends XimalayaResponse {

	private final List<Album> albums;

	public AlbumList(List<Album> albums) {
		this.albums = albums;
	}

	public List<Album> getAlbums() {
		return albums;
	}
}
