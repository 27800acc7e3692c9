/*
 * When the dialog is confirmed, sets RunActivity.targetSet to true and then finishes the activity
 * held by the owning RunTickCallback.
 */
package com.talviren.yunjoy.smart.movement;

import com.talviren.yunjoy.main.activity.RunActivity;
import com.talviren.yunjoy.mine.DialogCallback;

class FinishCallbackImpl implements DialogCallback{
	
	final RunTickCallback owner;

	FinishCallbackImpl(RunTickCallback owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		RunActivity.targetSet = true;
		owner.activity.finish();
	}

}
