/*
 * Full-screen grid of music categories passed in through the intent. A missing list is replaced by
 * an empty one, so the adapter always gets a non-null list. CategoryAdapter and
 * CategoryItemClickListener are handed this activity, and loadCategoryImage fetches a category
 * icon as a Drawable that is delivered to a DrawableCallback for a TextView. Both the close button
 * and the back key finish the activity with a slide-out-to-bottom animation.
 */
package com.talviren.yunjoy.music;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.music.dto.CategoryDto;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_more_classify)
public class MoreClassifyActivity extends ActivityBase {
	@ViewInject(R.id.gridView)
	GridView categoryGrid; // 栏目选择列表
	List<CategoryDto> categories; // 栏目列表
	private CategoryAdapter categoryAdapter; // 栏目适配器

	private ImageOptions imageOptions = null; // 栏目图标的选项
	private int placeholderResId = R.drawable.default_single_cover;

	private void readCategories(Intent source) {
		// 获取栏目列表
		categories = (List<CategoryDto>) source
				.getSerializableExtra("com.talviren.yunjoy.ONLINE_MUSIC_CATECORY_LIST");
		// An absent extra yields an empty grid rather than a null list.
		if (categories == null) {
			categories = new ArrayList<CategoryDto>();
		}
	}
	
	// 获取栏目图标
	void loadCategoryImage(TextView target, String imageUrl) {
		// Options are built on the first call and reused for every icon.
		buildImageOptions(true);
		x.image().loadDrawable(imageUrl, imageOptions, new DrawableCallback(this, target));
	}
	
	// 构建图片加载配置
	private void buildImageOptions(boolean showRaw) {
		placeholderResId = R.drawable.ic_launcher;
		if (imageOptions == null) {
			// The launcher icon assigned just above is used while loading and on failure; the
			// showRaw argument does not change the options.
			imageOptions = new ImageOptions.Builder()
					.setFailureDrawableId(placeholderResId)
					.setLoadingDrawableId(placeholderResId)
					.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
					.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
					.setCrop(true).build();
		}
	}
	
	// 按钮点击事件
	@Event({ R.id.btn_close_classify })
	private void onClick(View view) {
		finish();
		overridePendingTransition(0, R.anim.anim_slide_out_bottom);
	}
	
	@Override
	public void initData() {
		super.initData();
		readCategories(getIntent()); // 读取栏目
		categoryAdapter = new CategoryAdapter(this, this);
		categoryGrid.setAdapter(categoryAdapter);
		categoryGrid.setOnItemClickListener(new CategoryItemClickListener(
				this));

	}
	
	// 返回键处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key press (repeat count 0) is consumed, mirroring the close button;
		// held-key repeats and other keys get default handling.
		boolean res;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			finish();
			overridePendingTransition(0, R.anim.anim_slide_out_bottom);
			res = true;
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}
}
