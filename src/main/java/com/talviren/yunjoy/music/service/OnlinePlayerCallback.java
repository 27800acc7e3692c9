package com.talviren.yunjoy.music.service;

/**
 * What OnlinePlayerService tells the screen bound to it. The service holds one through
 * setPlaybackCallback and so far calls nothing on it.
 */
public interface OnlinePlayerCallback {
}
