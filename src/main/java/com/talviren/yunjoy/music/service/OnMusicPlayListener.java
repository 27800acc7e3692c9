/*
 * Called with no data after each PlayerService state report; listeners read the new state
 * themselves.
 */
package com.talviren.yunjoy.music.service;

/**
 * 本地音乐播放状态变化回调
 */
public interface OnMusicPlayListener {
	void onMusicPlay();
}
