/*
 * Holds one medal cell's label, which xUtils injects from the given view during construction.
 */
package com.talviren.yunjoy.smart.movement;

import android.view.View;
import android.widget.TextView;

import com.talviren.yunjoy.R;

import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

public class MedalHolder {

	final MedalAdapter owner;

	@ViewInject(R.id.medal)
	TextView label;

	public MedalHolder(MedalAdapter owner, View view) {
		this.owner = owner;
		x.view().inject(this, view);
	}

}
