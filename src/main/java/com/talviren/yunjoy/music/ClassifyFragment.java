/*
 * Shows one category as a pull-to-refresh list of tags, each row holding a small album grid.
 * initViews sets up the TagAdapter and requests the category's tags; TagsCallback then fills tags
 * and redraws the list. Every row that TagAdapter draws calls loadAlbums for its index. Album
 * lists arrive through AlbumsCallback into albumsByTag, keyed by row index, while loadingStates
 * marks rows whose request is pending (true) or failed (false). Adapters, callbacks and listeners
 * read and write these package-private fields directly.
 */
package com.talviren.yunjoy.music;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.base.FragmentBase;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.tag.Tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_classify)
public class ClassifyFragment extends FragmentBase {

	@ViewInject(R.id.lv_tag)
	ListView listView;
	@ViewInject(R.id.refresh_tag)
	SwipeRefreshLayout refreshLayout;

	// 分类id
	long categoryId;
	// 标签列表
	List<Tag> tags = new ArrayList<Tag>();

	// 标签对应的专辑列表
	HashMap<Integer, List<Album>> albumsByTag = new HashMap<Integer, List<Album>>();

	TagAdapter tagAdapter;
	/**
	 * Refers only to the grid adapter of the most recently drawn row, because TagAdapter replaces
	 * it on each getView.
	 */
	AlbumGridAdapter albumAdapter;
	private boolean userVisibleHandled;
	HashMap<Integer, Boolean> loadingStates = new HashMap<Integer, Boolean>();

	ImageOptions imageOptions = null;

	/**
	 * The category id travels in the arguments bundle so that onCreate can read it back, including
	 * when the system recreates the fragment.
	 */
	public static ClassifyFragment newInstance(long categoryId) {
		ClassifyFragment fragment = new ClassifyFragment();
		Bundle args = new Bundle();
		args.putLong("com.talviren.yunjoy.EXTRAS_CATEGOTY_ID", categoryId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Requests up to three albums, from page one, for the tag at a row index. It sends at most one
	 * request per row, because getView calls this on every redraw and the two guards below stop
	 * repeats.
	 */
	void loadAlbums(final int position, final String tagName) {

		// 以前加载过
		if (albumsByTag.containsKey(position)) {

			// This refreshes only albumAdapter, which belongs to the last bound row and not
			// necessarily to the row at position.
			albumAdapter.notifyDataSetChanged();
			Log.i(ClassifyFragment.class.getSimpleName(),
					"有数据直接加载:data=" + albumsByTag.get(position));
			return;
		}

		// 正在加载中
		if (this.loadingStates.size() != 0
				&& this.loadingStates.containsKey(position)) {
			return;
		}
		// The row is marked before the request is sent, so a redraw during the request returns at
		// the guard above.
		this.loadingStates.put(position, true);

		Map<String, String> params = new HashMap<String, String>();
		params.put("category_id", String.valueOf(categoryId));
		params.put("tag_name", tagName);
		params.put("page", "1");
		params.put("count", "3");

		CommonRequest.getAlbums(params, new AlbumsCallback(this, position));
	}

	void loadImage(ImageView view, String url) {
		Log.i(ClassifyFragment.class.getSimpleName(), "加载图片");
		// The options are built on the first image and reused for every later one.
		initImageOptions();
		x.image().bind(view, url, imageOptions);
	}

	/**
	 * With false, nothing is requested. Only true, passed by initViews and by pull to refresh,
	 * fetches tags, and TagsCallback then replaces the whole list.
	 */
	void loadTags(boolean resetPageIndex) {

		if (resetPageIndex) {

			Map<String, String> params = new HashMap<String, String>();
			params.put("category_id",
					String.valueOf(categoryId));
			params.put("type", "0");
			CommonRequest.getTags(params, new TagsCallback(this, true));
		}
	}

	private void initImageOptions() {
		if (imageOptions == null) {
			imageOptions = new ImageOptions.Builder()
					.setFailureDrawableId(R.drawable.kk_default_cover_small)
					.setLoadingDrawableId(R.drawable.kk_default_cover_small)
					.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
					.setImageScaleType(ImageView.ScaleType.CENTER_CROP).setCrop(true)
					.build();
		}
	}

	private void initView() {
		this.tagAdapter = new TagAdapter(this, getContext());
		listView.setAdapter(tagAdapter);

		refreshLayout.setOnRefreshListener(new ClassifyRefreshListener(this));
		// The spinner keeps running until TagsCallback stops it on success or error.
		refreshLayout.setRefreshing(true);

	}

	@Override
	public void initViews() {
		super.initViews();
		initView();
		loadTags(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		categoryId = getArguments().getLong(
				"com.talviren.yunjoy.EXTRAS_CATEGOTY_ID");
		Log.i(ClassifyFragment.class.getSimpleName(), "categoryId="
				+ categoryId);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Runs only the first time this page becomes visible, to redraw whatever data has already
		// arrived.
		if (isVisibleToUser && !userVisibleHandled) {

			userVisibleHandled = true;
			if (tagAdapter != null) {
				tagAdapter.notifyDataSetChanged();
			}
			if (albumAdapter != null) {
				albumAdapter.notifyDataSetChanged();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
}
