/*
 * Shows the medal grid for one goal kind, reading lossType and medalCount from the arguments
 * before building the adapter, which reads both fields through its owner reference.
 */
package com.talviren.yunjoy.smart.movement;

import android.os.Bundle;
import android.widget.GridView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.base.FragmentBase;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_medal)
public class MedalFragment extends FragmentBase {
	
	@ViewInject(R.id.grid) GridView gridView; 
	
	public MedalAdapter adapter;
	
	String lossType;
	int medalCount ; //完成的勋章数量
	
	@Override
	public void initViews() {
		super.initViews();
		// Arguments must be set; a missing medalCount reads as 0, so no medal shows as earned.
		Bundle bundle = getArguments();
		lossType = bundle.getString("lossType");
		medalCount = bundle.getInt("medalCount");
	
		adapter = new MedalAdapter(this, getContext());
        gridView.setAdapter(adapter);
        
	}
	
}
