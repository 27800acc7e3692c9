/*
 * List adapter for the local music screen that draws each song row from the search results while a
 * search is active, and from the shared play list otherwise. getView reuses rows through
 * ItemViewHolder and animates each row's more button and options strip according to the fragment's
 * editMode, playbackPending and pendingPosition fields. It also highlights the row at
 * selectedIndex and attaches fresh click listeners for the check box, the more button and the row
 * actions. bindView fills the song information popup.
 */
package com.talviren.yunjoy.music;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.music.dto.LocalMp3Dto;
import com.talviren.yunjoy.music.helper.LocalMusicManager;
import com.talviren.yunjoy.music.helper.TimeUtils;
import com.talviren.yunjoy.ui.BasePopupWindow;

import java.util.List;

public class MusicListAdapter extends BaseAdapter {
	final LocalMusicFragment fragment;
	LayoutInflater inflater;
	/**
	 * Angle in degrees that the more button turns to when its strip opens; the same value is
	 * stored as the button's tag to mark the rotated state.
	 */
	private final int rotateAngle = 90;

	public MusicListAdapter(LocalMusicFragment localMusicFragment, Context context) {
		super();
		this.fragment = localMusicFragment;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Fills the song information layout from one song and sets its close and confirm controls to
	 * dismiss the popup. A missing name shows as empty text, the duration is divided by 1000
	 * before formatting, and the bit rate always shows the "unknown" string. The size is divided
	 * by 1024 twice, so 5242880 shows as 5.0M.
	 */
	final void bindView(BasePopupWindow dialog, final View layout, final LocalMp3Dto mo) {
		TextView musicName = (TextView) layout.findViewById(R.id.dm_music_name);
		TextView singer = (TextView) layout.findViewById(R.id.dm_music_singer);
		TextView time = (TextView) layout.findViewById(R.id.dm_music_time);
		TextView bitRate = (TextView) layout.findViewById(R.id.dm_music_rate);
		TextView volume = (TextView) layout.findViewById(R.id.dm_music_size);
		TextView path = (TextView) layout.findViewById(R.id.dm_music_path);

		musicName.setText(mo.getName() == null ? "" : mo.getName());
		singer.setText(mo.getSinger());
		time.setText(TimeUtils.formatDuration(mo.getDuration()/1000));
		bitRate.setText(this.fragment.getResources().getString(R.string.unknown));
		double volumeSize = 0;
		try {
			volumeSize = mo.getSize() / 1024 / 1024;
		} catch (Exception e) {
			e.printStackTrace();
		}
		volume.setText(volumeSize + "M");// 计算单位为m
		path.setText(mo.getPath());

		layout.findViewById(R.id.info_close).setOnClickListener(new DialogDismissListener(this, dialog));
		layout.findViewById(R.id.btn_confirm).setOnClickListener(new DialogCancelListener(this, dialog));
	}

	/**
	 * Reads from searchResults while scanning is set and from the manager's play list otherwise,
	 * the same choice getCount makes, so row positions index the list that sized the view.
	 */
	public LocalMp3Dto getMusic(int id) {
		if (this.fragment.scanning) {
			return this.fragment.searchResults.get(id);
		}
		List<LocalMp3Dto> playList = LocalMusicManager.getInstance().getPlayList();
		return playList.get(id);
	}

	@Override
	public int getCount() {
		if (this.fragment.scanning) {
			return this.fragment.searchResults.size();
		}
		List<LocalMp3Dto> playList = LocalMusicManager.getInstance().getPlayList();
		return playList.size();
	}

	@Override
	public Object getItem(int position) {
		return getMusic(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so a song's id changes when rows above it are deleted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		// A row is inflated and given a holder only when no recycled view is passed in; a recycled
		// row carries its holder as its tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.listview_item_music, parent, false);
			holder = new ItemViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		// In edit mode, a row whose strip is open and whose button is turned rotates back over 500
		// ms and hides the strip.
		if (fragment.editMode) {
			if (holder.optionsLayout.getVisibility() == View.VISIBLE) {
				if ( (int)holder.moreButton.getTag() == rotateAngle ) {
					Log.i("LocalMusicFragment", "不是当前item，且item可见，反向旋转" + rotateAngle + "度");
					Animation an = new RotateAnimation(rotateAngle, 0f, holder.moreButton.getWidth() / 2,
							holder.moreButton.getHeight() / 2);
					an.setDuration(500);
					an.setFillAfter(true);
					holder.moreButton.startAnimation(an);
					holder.optionsLayout.setVisibility(View.GONE);
				}
			}
		} else if (fragment.playbackPending) {
			// The pending row toggles: an open strip closes and pendingPosition is reset to -1,
			// while a closed strip opens with the button turned to 90 degrees and tagged so that
			// later passes know it is rotated.
			if (position == fragment.pendingPosition) {
				if (holder.optionsLayout.getVisibility() == View.VISIBLE) {
					Log.i("LocalMusicFragment", "点击当前item，且当前item可见，反向旋转" + rotateAngle + "度");
					Animation an = new RotateAnimation(rotateAngle, 0f, holder.moreButton.getWidth() / 2,
							holder.moreButton.getHeight() / 2);
					an.setDuration(500);
					an.setFillAfter(true);
					holder.moreButton.startAnimation(an);
					holder.optionsLayout.setVisibility(View.GONE);
					fragment.pendingPosition = -1;
				} else {
					Log.i("LocalMusicFragment", "点击当前item，且当前item不可见，正向旋转" + rotateAngle + "度,设置tag");
					Animation an = new RotateAnimation(0f, rotateAngle, holder.moreButton.getWidth() / 2,
							holder.moreButton.getHeight() / 2);
					an.setDuration(500);
					an.setFillAfter(true);
					holder.moreButton.startAnimation(an);
					holder.moreButton.setTag(rotateAngle);
					holder.optionsLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// On every other row, a turned button animates back and any other button has its
				// rotation reset to 0 at once; in both cases the strip is hidden.
				if (holder.optionsLayout.getVisibility() == View.VISIBLE && (int)holder.moreButton.getTag() == rotateAngle) {
					Log.i("LocalMusicFragment", "不是当前item，且item可见，反向旋转" + rotateAngle + "度");
					Animation an = new RotateAnimation(rotateAngle, 0f, holder.moreButton.getWidth() / 2,
							holder.moreButton.getHeight() / 2);
					an.setDuration(500);
					an.setFillAfter(true);
					holder.moreButton.startAnimation(an);
				} else {
					Log.i("LocalMusicFragment", "不是当前item，且item不可见，设置方向水平");
					holder.moreButton.setRotation(0f);
				}
				holder.optionsLayout.setVisibility(View.GONE);
			}

		}

		// Edit mode swaps the row number and more button for the selection check box and also
		// disables the more button.
		if (fragment.editMode) {
			holder.moreButton.setEnabled(false);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.numberText.setVisibility(View.GONE);
			holder.moreButton.setVisibility(View.GONE);
		} else {
			holder.moreButton.setEnabled(true);
			holder.checkBox.setVisibility(View.GONE);
			holder.numberText.setVisibility(View.VISIBLE);
			holder.moreButton.setVisibility(View.VISIBLE);
		}
		// 更改当前播放歌曲样式
		if (fragment.selectedIndex == position) {
			holder.numberText.setSelected(true);
			holder.singerText.setSelected(true);
			holder.nameText.setSelected(true);
			holder.playingIndicator.setVisibility(View.VISIBLE);
		} else {
			holder.numberText.setSelected(false);
			holder.singerText.setSelected(false);
			holder.nameText.setSelected(false);
			holder.playingIndicator.setVisibility(View.INVISIBLE);
		}
		LocalMp3Dto mi = this.getMusic(position);
		// Row numbers start at 1 and are zero-padded below 10, e.g. position 0 shows 01 and
		// position 11 shows 12.
		holder.numberText.setText(position + 1 < 10 ? ("0" + (position + 1)) : (position + 1) + "");
		holder.nameText.setText(mi.getName());
		holder.singerText.setText(mi.getSinger());
		// The check state is set from selectedItems on every bind, because a recycled row's box
		// may still show another song's state.
		if (fragment.selectedItems.containsKey(position) && fragment.selectedItems.get(position)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		// Listeners are recreated on every bind so they capture this row's position and song, not
		// those of the view's earlier row.
		holder.checkBox.setOnClickListener(new CheckBoxClickListener(this, holder.checkBox, position));
		holder.moreButton.setOnClickListener(new ShowItemOptionsListener(this, holder.optionsLayout, position, holder.moreButton));
		holder.moreText.setOnClickListener(new ShowMoreMenuListener(this, mi));
		holder.deleteText.setOnClickListener(new DeleteItemListener(this, position));
		holder.downloadText.setOnClickListener(new ShareClickListener(this.fragment, mi));

		return convertView;
	}
}
