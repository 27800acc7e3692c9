/*
 * Receives the tag request result for a ClassifyFragment, replacing or extending its tags list,
 * then redraws the tag list and stops the refresh spinner. On error it shows a toast, stops the
 * spinner and leaves the old tags in place.
 */
package com.talviren.yunjoy.music;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.common.ToastUtil;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.datatrasfer.XimalayaResponse;
import com.ximalaya.ting.android.opensdk.model.tag.TagList;

class TagsCallback implements IDataCallBack {

	final ClassifyFragment fragment;
	private final boolean refresh;

	TagsCallback(ClassifyFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	public void handleTags(TagList tagList) {

		if (refresh) {
			// With refresh set, old tags are cleared even when the new result is empty, which
			// leaves an empty list.
			this.fragment.tags.clear();
		}

		if (tagList != null && tagList.getTagList() != null
				&& tagList.getTagList().size() > 0) {
			this.fragment.tags.addAll(tagList.getTagList());
		}

		if (this.fragment.tagAdapter != null) {
			this.fragment.tagAdapter.notifyDataSetChanged();
		}
		// The spinner is stopped whether or not any tags arrived.
		this.fragment.refreshLayout.setRefreshing(false);
	}

	@Override
	public void onError(int arg0, String arg1) {
		ToastUtil
				.showToast(
						fragment.getContext(),
						fragment.getResources()
								.getString(R.string.ximalaya_error));
		this.fragment.refreshLayout.setRefreshing(false);

	}

	@Override
	public void onSuccess(XimalayaResponse response) {
		handleTags((TagList) response);

	}

}
