/*
 * Confirm handler of the play-list delete dialog. In select mode it deletes each checked row's
 * record through the online music DAO and counts the checked rows above the playing row, then
 * calls startPlayback once. Whether or not anything was checked, it clears isAllSelected and
 * dismisses the dialog.
 */
package com.talviren.yunjoy.music;

import android.util.Log;
import android.view.View;

import com.talviren.yunjoy.music.dto.TrackDto;
import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.ui.BasePopupWindow;

import java.util.Map;

/**
 * 删除全部按钮点击事件
 */
class DeleteAllClickListener implements View.OnClickListener {

	private final BasePopupWindow dialog;
	final OnlineMusicPlayActivity activity;

    /**
     * 构造函数
     * @param activity 主类的引用
     * @param dialog 当前对话框
     */
	DeleteAllClickListener(OnlineMusicPlayActivity activity, BasePopupWindow dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		// Reset before counting, so frontPosition holds only the rows above selectPosition that
		// this click deletes.
		activity.frontPosition = 0;
		if (activity.isSelectMode && activity.checkedPositions.entrySet() != null && activity.checkedPositions.entrySet().size() > 0) {

			Log.d("BasePlayActivity", "删除全部:checkedMap=" + activity.checkedPositions + ",trackDtoList=" + activity.trackDtoList
					+ ",checkedMap.size()=" + activity.checkedPositions.size() + ",trackDtoList.size()=" + activity.trackDtoList.size());
			
			// When every row is checked, the remembered album id and order number keys are dropped
			// as well.
			if (activity.trackDtoList != null && activity.checkedPositions.size() == activity.trackDtoList.size()) {
				Log.d("BasePlayActivity", "删除全部，清除历史播放记录");
				MusicPrefs.getInstance(activity).remove("com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_ALBUM_ID");
				MusicPrefs.getInstance(activity).remove("com.talviren.yunjoy.SHARED_PREFERENCE_ONLINE_MUSIC_ORDER_NUM");
			}			
			
			for (Map.Entry<Integer, Boolean> entry : activity.checkedPositions.entrySet()) {
				int index = entry.getKey();

				// Example: with playing row 3 and checked rows 1, 3 and 5, the loop ends with
				// frontPosition 1, isLast true and isFront true.
				if (index < activity.selectPosition) {
					activity.frontPosition++;
					activity.isLast = true;
				} else if (index == activity.selectPosition) {
					activity.isFront = true;
				}

				// 从数据库删除
				TrackDto dto = activity.trackDtoList.get(index);
				// The delete keys are read from trackDtoList by index, so checked positions must
				// line up with trackDtoList entries.
				activity.onlineMusicDao.deleteById(dto.getAlbumId(), dto.getOrderNum());
			}

			// Called once after all deletions, so startPlayback sees frontPosition, isFront and
			// isLast for the whole batch.
			activity.startPlayback();
			Log.i("BasePlayActivity", "改变后的selection position=" + activity.selectPosition);
		}

		activity.isAllSelected = false;
		dialog.dismiss();
	}
}
