/*
 * Holds the title, value and unit views of one stats row, which xUtils injects from the given view
 * while constructing.
 */
package com.talviren.yunjoy.smart.movement;

import android.view.View;
import android.widget.TextView;

import com.talviren.yunjoy.R;

import org.xutils.x;
import org.xutils.view.annotation.ViewInject;

public class StatsHolder{
	
	final RunHistoryAdapter owner;

	@ViewInject(R.id.title)
	TextView titleText;
	
	@ViewInject(R.id.value)
	TextView valueText;
	
	@ViewInject(R.id.unit)
	TextView unitText;
	
	public StatsHolder(RunHistoryAdapter owner,View view) {
		this.owner = owner;
		x.view().inject(this, view);
	}
	
}
