/*
 * Selects a built-in cover image for the device from the icon grid.
 */
package com.talviren.yunjoy.smart;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class IconItemClickListener implements AdapterView.OnItemClickListener {
	
	final AdviceRenameActivity activity;
	
	IconItemClickListener(AdviceRenameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d("AdviceRenameActivity", "position="+position % AdviceRenameActivity.coverResIds.length);
		// Position wraps by the number of covers, so with four covers position 9 picks index 1.
		// Clearing imagePath leaves the index as the only selection.
		activity.selectedSourceId = position % AdviceRenameActivity.coverResIds.length;
		activity.adviceImage.setImageResource(AdviceRenameActivity.coverResIds[activity.selectedSourceId]);
		activity.imagePath = null;
	}
}
