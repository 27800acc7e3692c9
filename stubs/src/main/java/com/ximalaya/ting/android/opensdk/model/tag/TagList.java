// Stand-in for the Ximalaya open SDK (not served): the answer of CommonRequest.getTags.
package com.ximalaya.ting.android.opensdk.model.tag;

import com.ximalaya.ting.android.opensdk.datatrasfer.XimalayaResponse;

import java.util.List;

public class TagList extends XimalayaResponse {

	private final List<Tag> tagList;

	public TagList(List<Tag> tagList) {
		this.tagList = tagList;
	}

	public List<Tag> getTagList() {
		return tagList;
	}
}
