// Stand-in for the Ximalaya open SDK (not served): the base of what the player plays, identified by its
// data id ("id" in the catalogue).
package com.ximalaya.ting.android.opensdk.model;

import com.google.gson.annotations.SerializedName;

public class PlayableModel {

	@SerializedName("id")
	protected long dataId;

	public long getDataId() {
		return dataId;
	}
}
