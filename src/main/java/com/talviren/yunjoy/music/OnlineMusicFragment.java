/*
 * Builds the online music screen: a header grid of app shortcuts above a list of category rows
 * whose content comes from the audio SDK. At start it reads the cached JSON, starts the online
 * player service and requests categories. CategoriesCallback and AlbumsCallback2 then write into
 * the shared categories, albumsByCategory and loadingCategories fields and refresh the adapters.
 * Album rows are fetched per list position through loadAlbums, and the more button hands the
 * category list, live or cached, to MoreClassifyActivity.
 */
package com.talviren.yunjoy.music;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.base.FragmentBase;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.database.OnlineMusicCacheDao;
import com.talviren.yunjoy.dto.OnlineMusicCacheDto;
import com.talviren.yunjoy.music.dto.CategoryDto;
import com.talviren.yunjoy.music.service.OnlinePlayerService;
import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.category.Category;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_online_music)
public class OnlineMusicFragment extends FragmentBase{
    
	@ViewInject(R.id.refresh_layout)
	SwipeRefreshLayout refreshLayout;
	@ViewInject(R.id.category_list_view)
	ListView listView;
	
	/**
	 * The cache DAO and Gson are created in loadCache and used by both callbacks, so they must
	 * exist before the first request.
	 */
	OnlineMusicCacheDao cache;
	Gson gson;
	/**
	 * The cached category list, stored under category id -1; null when none was saved.
	 */
	OnlineMusicCacheDto categoriesCache;
	
	CategoryGridAdapter listAdapter;
	AlbumGridAdapter2 albumAdapter;
	
	private View headerView;
	private GridView categoryGrid;
	private MusicAppGridAdapter gridAdapter;
	
	
	/**
	 * Set the first time the fragment becomes visible, so the adapter refresh in
	 * setUserVisibleHint runs only once.
	 */
	private boolean dataLoaded;
	List<Category> categories = new ArrayList<Category>();
	/**
	 * Albums per category row, keyed by list position; only non-empty replies are stored.
	 */
	HashMap<Integer, List<Album>> albumsByCategory = new HashMap<Integer, List<Album>>();
	/**
	 * Row positions with a request started or failed; any key here stops loadAlbums from asking
	 * again.
	 */
	HashMap<Integer, Boolean> loadingCategories = new HashMap<Integer, Boolean>();
	
	List<OnlineMusicCacheDto> cacheEntries = new ArrayList<OnlineMusicCacheDto>();
	
	private CommonRequest request;
	private XmPlayerManager playerManager;
	
	ImageOptions imageOptions = null;
	ImageOptions croppedImageOptions = null;
	/**
	 * The placeholder baked into whichever ImageOptions is built next; initImageOptions(true)
	 * replaces it.
	 */
	private int placeholderResId = R.drawable.placeholder_disk_play_program;
	
	public OnlineMusicFragment() {
		super();
	}

	private CategoryDto toCategoryDto(Category category) {
		CategoryDto categoryDto = new CategoryDto();
		categoryDto.setId(category.getId());
		categoryDto.setName(category.getCategoryName());
		categoryDto.setImgUrl(category.getCoverUrlMiddle());
		return categoryDto;
	}
	

//----------------------------------------初始化------------------------------------------------
	@Override
	public void initViews(){
		super.initViews();
		// Order matters: loadCache creates gson and cache, and setupListView creates listAdapter,
		// before loadCategories starts a request whose callback uses all three.
		loadCache();
		initPlayer();
		// setupListView adds headerView, which onCreate inflates, so onCreate must have run first.
		setupListView();
		loadCategories();
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
		// The spinner stays on until CategoriesCallback handles the reply or the error.
		refreshLayout.setRefreshing(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("OnlineMusicFragment", ("OnlineMusicFragment onActivityCreated"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated without a parent because it is added to the list as a header later.
		headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_header_musicapps, null);
		categoryGrid = (GridView)headerView.findViewById(R.id.category_grid_view);
		setupGrid();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser && !dataLoaded){
			dataLoaded = true;
			Log.i("OnlineMusicFragment", "OnlineMusicFragment setUserVisibleHint");
			if (this.listAdapter != null)
				this.listAdapter.notifyDataSetChanged();
			if (this.albumAdapter != null)
				this.albumAdapter.notifyDataSetChanged();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
//----------------------------------------自定义方法------------------------------------------------
	private void loadCache() {
		this.gson = new Gson();
		this.cache = new OnlineMusicCacheDao(getContext());
		cacheEntries = this.cache.findAll();
		if (cacheEntries != null && cacheEntries.size() > 0){
			for (int i = 0; i < cacheEntries.size(); i++) {
				// the category list itself is cached under id -1
				if (cacheEntries.get(i).getCategoryId() == -1){
					// If several entries carry id -1, the last one read wins.
					categoriesCache = cacheEntries.get(i);
				}
			}
		}
	}
	
	private void setupGrid() {
		gridAdapter = new MusicAppGridAdapter(this,getContext());
	    categoryGrid.setAdapter(gridAdapter);
	    categoryGrid.setOnItemClickListener(new MusicAppClickListener(this));
	}

	private void setupListView() {
		listView.addHeaderView(this.headerView);
		listAdapter = new CategoryGridAdapter(this, getContext());
		listView.setAdapter(listAdapter);
	}

	private void initPlayer() {
		request = CommonRequest.getInstanse();
		playerManager = XmPlayerManager.getInstance(getContext());
		// 在线播放服务: 播放进度和播放状态广播
		getContext().startService(new Intent(getContext(), OnlinePlayerService.class));
	}
	
	final void loadCategories(){
		Map<String,String> map = new HashMap<String,String>();
		// The empty map asks for categories with no extra filters.
		CommonRequest.getCategories(map,new CategoriesCallback(this));
	}
	
	final void loadAlbums(int position,long categoryId, Category category) {
		// A row already loaded only triggers a redraw, with no network call.
		if (this.albumsByCategory.containsKey(position)) {
			albumAdapter.notifyDataSetChanged();
			Log.i("OnlineMusicFragment", "有数据直接加载:data=" + albumsByCategory.get(position));
			return;
		}
		// A request is sent only for a position not yet in loadingCategories, so repeated calls
		// for the same position send nothing more.
		if (this.loadingCategories.size() == 0 || !this.loadingCategories.containsKey(position)) {
			this.loadingCategories.put(position, true);
			Map<String, String> params = new HashMap<String, String>();
			params.put("category_id", categoryId+"");
			params.put("page", 1 + "");
			// Asks for the first page, three albums long, of this category.
			params.put("count", 3 + "");
			CommonRequest.getAlbums(params, new AlbumsCallback2(this,position,categoryId));
		}
	}
	
	private List<CategoryDto> getCategoryDtos() {
		List<CategoryDto> categoryList = new ArrayList<CategoryDto>();
		// Live categories take priority; the cache is read only while none have loaded.
		if (this.categories.size() > 0) {
			for (Category ca : this.categories) {
				CategoryDto categoryDto = toCategoryDto(ca);
				categoryList.add(categoryDto);
			}
		} else if (this.categoriesCache != null) {
			// A parse failure is printed and yields an empty list, which onMoreClicked reports
			// with a toast.
			try {
				List<Category> cgList = gson.fromJson(this.categoriesCache.getCache_data(),
						new CategoryListTypeToken(this).getType());
				for (Category ca : cgList) {
					CategoryDto categoryDto = toCategoryDto(ca);
					categoryList.add(categoryDto);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Never null; empty when neither source has categories.
		return categoryList;
	}
	
	void openRecommendActivity(long categoryId,String categoryName){
		Intent intent = new Intent(getContext(),RecommendMusicActivity.class);
		intent.setAction("OnlineMusicFragment");
		// The extras carry the category id and name for RecommendMusicActivity.
		intent.putExtra("com.talviren.yunjoy.ONLINE_MUSIC_CATECORY_ID", categoryId);
		intent.putExtra("com.talviren.yunjoy.ONLINE_MUSIC_CATECORY_NAME", categoryName);
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
	
	
//---------------------------------------图片加载和布局相关------------------------------------------------
	
	void loadImage(ImageView imageView, String url) {
		// The options are built on the first call and reused for every later bind.
		initImageOptions(false);
		x.image().bind(imageView, url, imageOptions);
	}

	
	/**
	 * With flag true it builds the cropped set using the recommendation placeholder; with false it
	 * builds the default set. Each set is built only once, so whichever placeholder is current at
	 * that first build stays with it.
	 */
	private void initImageOptions(boolean flag) {
		if (flag){
			placeholderResId = R.drawable.placeholder_rec_ximalaya;
			if (croppedImageOptions == null) {
				croppedImageOptions = new ImageOptions.Builder().setFailureDrawableId(placeholderResId)
						.setLoadingDrawableId(placeholderResId).setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
						.setImageScaleType(ImageView.ScaleType.CENTER_CROP).setCrop(true).build();
			}
		} else {
			if (imageOptions == null) {
				imageOptions = new ImageOptions.Builder().setFailureDrawableId(placeholderResId)
						.setLoadingDrawableId(placeholderResId).setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
						.setImageScaleType(ImageView.ScaleType.CENTER_CROP).setCrop(true).build();
			}
		}
	}
//---------------------------------------事件相关------------------------------------------------
	
	public void onMoreClicked(View view){
		List<CategoryDto> categoryList = getCategoryDtos();
		if(categoryList != null && categoryList.size() > 0){
			Intent intent = new Intent(getActivity(),MoreClassifyActivity.class);
			intent.putExtra("com.talviren.yunjoy.ONLINE_MUSIC_CATECORY_LIST", (Serializable) categoryList);
			startActivity(intent);
			// The transition is applied to the parent of the hosting activity, not the activity
			// itself.
			getActivity().getParent().overridePendingTransition(R.anim.pull_up_to_top_scroll_anim, R.anim.stay);
		}else{
			ToastUtil.showToast(getContext(), getResources().getString(R.string.tip_info_no_categories));
		}
	}
	
	
	

}
