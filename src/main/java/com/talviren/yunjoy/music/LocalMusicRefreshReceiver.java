/*
 * Broadcast receiver that, on either of two app actions, copies the manager's play index into the
 * fragment, redraws the list, and scrolls the playing row into view.
 */
package com.talviren.yunjoy.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talviren.yunjoy.music.helper.LocalMusicManager;

/**
 * 监听本地音乐刷新广播并更新到列表视图
 */
class LocalMusicRefreshReceiver extends BroadcastReceiver {

    final LocalMusicFragment fragment;

    LocalMusicRefreshReceiver(LocalMusicFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // 监听有新本地歌曲的广播通知
        if ("com.talviren.yunjoy.LOCAL_MUSIC_BROADCASET_ACTION".equals(action) || "com.talviren.yunjoy.REFRESH_LOCAL_MUSIC_UI".equals(action)) {
            // selectedIndex must be set before notifyDataSetChanged, because getView highlights
            // the row that matches it; setSelectionFromTop then places that row 100 pixels below
            // the top of the list.
            fragment.selectedIndex = LocalMusicManager.getInstance().getPlayIndex();
            fragment.adapter.notifyDataSetChanged();
            /**播放列表自动滚动到正在播放的对象*/
            fragment.listView.setSelectionFromTop(fragment.selectedIndex, 100);
        }
    }
}
