/*
 * Opens ClassifyActivity for the tapped category, sending the whole category list plus the tapped
 * position, then closes this screen with a slide animation.
 */
package com.talviren.yunjoy.music;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

import com.talviren.yunjoy.R;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final MoreClassifyActivity activity;

	CategoryItemClickListener(MoreClassifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ClassifyActivity.class);
		// The cast needs the list's runtime type to be Serializable; otherwise it throws
		// ClassCastException.
		intent.putExtra("com.talviren.yunjoy.ONLINE_MUSIC_CATECORY_LIST", (Serializable) this.activity.categories);
		intent.putExtra("com.talviren.yunjoy.ONLINE_MUSIC_CATECORY_POSITION", position);
		activity.startActivity(intent);
		this.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
		// Finishing this activity means Back from ClassifyActivity does not return here.
		this.activity.finish();
	}

}
