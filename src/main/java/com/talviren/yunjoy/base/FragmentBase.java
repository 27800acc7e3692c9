/*
 * Base fragment that inflates its view through xUtils injection once and returns the same view
 * whenever the view is requested again. initViews therefore runs only on the first inflation.
 */
package com.talviren.yunjoy.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talviren.yunjoy.MyApplication;

import org.xutils.x;

public abstract class FragmentBase extends Fragment {
	View rootView;
	private boolean viewCreated;

	public MyApplication getApp() {
		return (MyApplication) getActivity().getApplication();
	}

	public void initViews() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(getClass().getCanonicalName(), "FragmentBase view=" + rootView);
		if (rootView == null) {
			rootView = x.view().inject(this, inflater, container);
			initViews();
		} else {
			// 复用已创建的视图，先从旧的父容器中移除
			ViewGroup parent = (ViewGroup) rootView.getParent();
			// A view still attached to its previous container cannot be added to a new one, so it
			// is detached before being returned.
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		viewCreated = true;
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

}
