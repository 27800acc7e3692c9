/*
 * Hides the activity's flyView once an animation ends; the other animator events are ignored.
 */
package com.talviren.yunjoy.music;

import android.animation.Animator;
import android.view.View;

class HideOnAnimationEndListener implements Animator.AnimatorListener {
	final AlbumListActivity activity;

	HideOnAnimationEndListener(AlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// GONE also frees the view's layout space; a cancelled animator still reports
		// onAnimationEnd, so the view is hidden then too.
		this.activity.flyView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}

	@Override
	public void onAnimationStart(Animator animator) {
	}
}
