/*
 * Filters the shared play list as the search text changes, rebuilding the fragment's searchResults
 * from the songs whose trimmed name or singer contains the trimmed query, and then redraws the
 * list. While scanning is set, the adapter shows searchResults instead of the full list.
 */
package com.talviren.yunjoy.music;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.talviren.yunjoy.music.dto.LocalMp3Dto;
import com.talviren.yunjoy.music.helper.LocalMusicManager;

import java.util.List;

/**
 * 搜索输入框内容变化监听处理类
 */
class SearchTextWatcher implements TextWatcher {

	final LocalMusicFragment fragment;

	SearchTextWatcher(LocalMusicFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * 在文本修改结束时调用。
	 */
	public void afterTextChanged(Editable s) {
		Log.d("LocalMusicFragment", "afterTextChanged s=" + s);
	}
	
	/**
	 * 在文本修改之前调用
	 */
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		Log.d("LocalMusicFragment", "beforeTextChanged s=" + s + ",start=" + start + ",after=" + after + ",count=" + count);
	}
	
	/**
	 * start：修改的开始位置，count修改的长度，before：修改之前的长度
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.d("LocalMusicFragment", "onTextChanged s=" + s + ",start=" + start + ",before=" + before + ",count=" + count);
		// Results are cleared and scanning is set before filtering, so each edit starts a fresh
		// match; with an empty play list, scanning stays set and the list is not redrawn.
		fragment.searchResults.clear();
		fragment.scanning = true;
		List<LocalMp3Dto> list = LocalMusicManager.getInstance().getPlayList();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getName().toString().trim().contains(s.toString().trim())
						|| list.get(i).getSinger().toString().trim().contains(s.toString().trim())) {
					fragment.searchResults.add(list.get(i));
				}
			}
			// An empty query turns scanning off, so the adapter returns to the full play list,
			// which the empty query also matches in full.
			if ("".equals(s) || TextUtils.isEmpty(s)) {
				fragment.scanning = false;
			}
			fragment.adapter.notifyDataSetChanged();
		}
	}

}
