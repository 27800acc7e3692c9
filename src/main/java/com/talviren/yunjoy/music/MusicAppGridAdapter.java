/*
 * Supplies the fixed eight-cell grid of app-shortcut icons shown in the online music header. Each
 * cell's icon is chosen by position, in the same order MusicAppClickListener uses for package
 * names, so reordering one needs the same change in the other.
 */
package com.talviren.yunjoy.music;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talviren.yunjoy.R;

public class MusicAppGridAdapter extends BaseAdapter {

	LayoutInflater inflater;

	final OnlineMusicFragment fragment;

	public MusicAppGridAdapter(OnlineMusicFragment fragment,Context context) {
		this.fragment = fragment;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// Fixed at eight to match the eight icon cases here and the eight package cases in the
		// click listener.
		return 8;
	}

	@Override
	public Object getItem(int position) {
		// Cells carry no data object; the position alone picks both the icon and the target app.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.icon_grid_item, parent, false);
			viewHolder = new IconViewHolder(this, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (IconViewHolder) convertView.getTag();
		}
		int drawable;
		switch (position) {
		case 0:
			drawable = R.drawable.icon_xiamimusic;
			break;
		case 1:
			drawable = R.drawable.icon_kugoumusic;
			break;
		case 2:
			drawable = R.drawable.icon_qqmusic;
			break;
		case 3:
			drawable = R.drawable.icon_kuwomusic;
			break;
		case 4:
			drawable = R.drawable.icon_wangyimusic_cloud;
			break;
		case 5:
			drawable = R.drawable.icon_qmusic_k;
			break;
		case 6:
			drawable = R.drawable.icon_amap;
			break;
		case 7:
			drawable = R.drawable.icon_bddt;
			break;
		// Not reached while getCount returns eight; it repeats the first icon.
		default:
			drawable = R.drawable.icon_xiamimusic;
			break;
		}
		viewHolder.iconView.setImageResource(drawable);
		return convertView;
	}
}
