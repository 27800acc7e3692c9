/*
 * Maps a tap on the app-shortcut grid to a fixed Android package name and asks AppLauncher to open
 * that app or its store page. The positions follow the icon order in MusicAppGridAdapter.
 */
package com.talviren.yunjoy.music;

import android.view.View;
import android.widget.AdapterView;

import com.talviren.yunjoy.music.helper.AppLauncher;

class MusicAppClickListener implements AdapterView.OnItemClickListener{

	final OnlineMusicFragment fragment;
	
	MusicAppClickListener(OnlineMusicFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String appName = null;
		// Only positions 0 to 7 have a package; any other position passes null to AppLauncher.
		switch (position) {
		case 0:
			appName = "fm.xiami.main";
			break;
		case 1:
			appName = "com.kugou.android";
			break;
		case 2:
			appName = "com.tencent.qqmusic";
			break;
		case 3:
			appName ="cn.kuwo.player";
			break;
		case 4:
			appName ="com.netease.cloudmusic";
			break;
		case 5:
			appName ="com.tencent.karaoke";
			break;
		case 6:
			appName ="com.autonavi.minimap";
			break;
		case 7:
			appName ="com.baidu.BaiduMap";
			break;
		}
		AppLauncher.openAppOrMarket(this.fragment.getContext(), appName);
	}
	
}
