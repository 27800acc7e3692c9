/*
 * Opens RecommendMusicActivity when a tag header is tapped. It passes the fragment's category id
 * and the tapped tag's name, and uses the fragment's class name as the intent action.
 */
package com.talviren.yunjoy.music;

import android.content.Intent;
import android.view.View;

import com.talviren.yunjoy.R;

class CategoryClickListener implements View.OnClickListener {

	final TagAdapter adapter;

	final String categoryName;

	public CategoryClickListener(TagAdapter adapter, String categoryName) {
		this.adapter = adapter;
		this.categoryName = categoryName;
	}

	@Override
	public void onClick(android.view.View v) {
		Intent intent = new Intent(this.adapter.fragment.getContext(),
				RecommendMusicActivity.class);
		intent.setAction(ClassifyFragment.class.getSimpleName());
		// categoryId is read at click time, so it is the value the fragment took from its
		// arguments in onCreate.
		intent.putExtra("com.talviren.yunjoy.ONLINE_MUSIC_CATECORY_ID",
				this.adapter.fragment.categoryId);
		intent.putExtra("com.talviren.yunjoy.ONLINE_MUSIC_CATECORY_NAME",
				this.categoryName);
		this.adapter.fragment.startActivity(intent);
		this.adapter.fragment.getActivity().overridePendingTransition(
				R.anim.from_left_in, R.anim.from_left_out);

	}

}
