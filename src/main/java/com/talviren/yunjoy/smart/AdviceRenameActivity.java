/*
 * Lets the user rename a Bluetooth speaker and pick its icon, either one of the built-in drawables
 * in a cover-flow strip or a photo returned by a picker popup. initData reads the device name and
 * address from the launching Intent, loads the stored records and, through bindAdviceInfo, fills
 * the form from the record whose address matches. The save button writes the form back through the
 * DAO, updating the matched record or creating a new one. The restore button deletes the record
 * and resets the form. imagePath and selectedSourceId carry the current icon choice between these
 * steps.
 */
package com.talviren.yunjoy.smart;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.database.BluetoothAdvicesDao;
import com.talviren.yunjoy.dto.BluetoothAdvicesDto;
import com.talviren.yunjoy.ui.PhotoPickerPopup;
import com.talviren.yunjoy.view.CoverFlowView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设备改名，图标选择界面
 */
@ContentView(R.layout.activity_advice_rename)
public class AdviceRenameActivity extends ActivityBase {

	@ViewInject(R.id.camera_btn)
	ImageView adviceImage;
	@ViewInject(R.id.cover_flow)
	CoverFlowView coverFlow;

	@ViewInject(R.id.name_ediit)
	EditText nameEdit;

	private BluetoothAdvicesDao adviceStore;

	private PhotoPickerPopup photoPicker;

	private String deviceName;
	private String deviceAddress;

	// 自定义图标图片地址，null为默认
	String imagePath = null;

	// 系统图标id列表
	public static int[] coverResIds = new int[] { R.drawable.zy_shu_ku_21,
			R.drawable.zy_shu_ku_60, R.drawable.zy_shu_ku_37, };

	/**
	 * Built lazily on the first image load and reused after that.
	 */
	private ImageOptions imageOptions = null;
	// 当前选中的默认图标id，为-1时不选中，即为自定义图片
	int selectedSourceId = -1;
	/**
	 * Replaced by the DAO result in initData; bindAdviceInfo accepts null or empty here and then
	 * just shows the device name.
	 */
	private List<BluetoothAdvicesDto> advices = new ArrayList<BluetoothAdvicesDto>();
	// 已经存在蓝牙音箱数据
	private boolean existingAdvice = false;
	/**
	 * The stored record whose address matches, set only together with existingAdvice = true; the
	 * update branch of save relies on it being non-null.
	 */
	private BluetoothAdvicesDto currentAdvice;

	/**
	 * 读取蓝牙音箱信息
	 */
	private void readDeviceExtras(Intent intent) {
		deviceName = intent
				.getStringExtra("com.talviren.yunjoy.BLUETOOTH_DEVICE_NAME");
		deviceAddress = intent
				.getStringExtra("com.talviren.yunjoy.BLUETOOTH_DEVICE_ADDRESS");
	}

	/**
	 * 加载图片
	 */
	private void loadImage(ImageView view, String path) {
		initImageOptions();
		x.image().bind(view, path, imageOptions);
	}

	/**
	 * 初始化options，用于显示非系统裁剪的图片
	 */
	private void initImageOptions() {
		// The options are built once, so every later image is center-cropped the same way.
		if (imageOptions == null) {
			imageOptions = new ImageOptions.Builder()
					.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
					.setImageScaleType(ImageView.ScaleType.CENTER_CROP).setCrop(true)
					.build();
		}
	}

	/**
	 * 获取已环绕音箱信息
	 */
	private void bindAdviceInfo() {
		if (advices != null && advices.size() > 0) {
			for (int i = 0; i < advices.size(); i++) {
				BluetoothAdvicesDto advicesDto = advices.get(i);
				// Matching is by address only, and the break below makes the first matching record
				// win.
				if (deviceAddress.equals(advicesDto.getAddress())) {
					existingAdvice = true;
					currentAdvice = advicesDto;
					// A non-empty stored image path takes priority over a built-in icon index.
					if (advicesDto.getImgUrl() != null
							&& !TextUtils.isEmpty(advicesDto.getImgUrl())) {
						imagePath = advicesDto.getImgUrl();
						loadImage(adviceImage, advicesDto.getImgUrl());
					} else {
						// The stored sourceId is used as an index into the three-entry
						// coverResIds, so it must be -1 or 0 to 2 here; for example, 1 selects the
						// second cover and shows zy_shu_ku_60.
						selectedSourceId = advicesDto.getSourceId();
						if (selectedSourceId != -1) {
							coverFlow.setSelection(selectedSourceId);
							adviceImage.setImageResource(coverResIds[selectedSourceId]);
						}
					}
					nameEdit.setText(advicesDto.getName());
					break;
				}
				// Runs for each non-matching record before the match, so if no record matches, the
				// field ends up holding the device's own name.
				nameEdit.setText(deviceName);
			}
		} else {
			nameEdit.setText(deviceName);
		}
	}

	/**
	 * 关闭activity
	 */
	private void closeActivity() {
		finish();
		overridePendingTransition(R.anim.activity_close_enter,
				R.anim.activity_close_exit);
	}

	/**
	 * 事件监听
	 */
	@Event({ R.id.title_left_btn, R.id.camera_btn, R.id.advice_back_btn,
			R.id.save_btn })
	private void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.title_left_btn:
			closeActivity();
			break;
		case R.id.save_btn:
			String name = nameEdit.getText().toString().trim();
			if (existingAdvice) {
				// 更新蓝牙音箱数据
				currentAdvice.setName(name);
				// A null or empty path is stored as an empty string, which bindAdviceInfo later
				// reads as no custom image and then falls back to sourceId.
				String path = TextUtils.isEmpty(imagePath) || imagePath == null ? "": imagePath;
				currentAdvice.setImgUrl(path);
				currentAdvice.setAddress(deviceAddress);
				currentAdvice.setOldName(deviceName);
				currentAdvice.setSourceId(selectedSourceId);
				adviceStore.saveOrUpdate(currentAdvice);
			} else {
				// 保存蓝牙音箱数据
				BluetoothAdvicesDto bluztBluetoothAdvised = new BluetoothAdvicesDto();
				String path = TextUtils.isEmpty(imagePath) || imagePath == null ? "": imagePath;
				bluztBluetoothAdvised.setImgUrl(path);
				name = (TextUtils.isEmpty(name) || name == null) ? "" : name;
				bluztBluetoothAdvised.setName(name);
				// 已存名称
				String oldName = (deviceName == null || TextUtils.isEmpty(deviceName)) ? "": deviceName;
				bluztBluetoothAdvised.setOldName(oldName);
				bluztBluetoothAdvised.setAddress(deviceAddress);
				bluztBluetoothAdvised.setSourceId(selectedSourceId);
				adviceStore.saveOrUpdate(bluztBluetoothAdvised);
			}
			closeActivity();
			break;
		case R.id.camera_btn:
			// The chosen photo's path comes back through onActivityResult.
			photoPicker.createPopup();
			photoPicker.show2(view);
			break;
		case R.id.advice_back_btn:
			// 恢复默认
			adviceStore.deleteByAddress(deviceAddress);// 把原先的图标名称值移除
			nameEdit.setText(deviceName);// 设置为默认名称
			coverFlow.setSelection(0);// 图标移动到第一位
			imagePath = null;
			selectedSourceId = -1;
			adviceImage.setImageResource(R.drawable.zy_shu_ku_30);
			break;
		default:
			break;
		}
	}

	@Override
	public void initData() {
		super.initData();
		// Extras must be read first because bindAdviceInfo compares against deviceAddress, and the
		// cover flow needs its data before bindAdviceInfo may call setSelection on it.
		readDeviceExtras(getIntent());
		adviceStore = new BluetoothAdvicesDao(this);
		photoPicker = new PhotoPickerPopup(this);
		coverFlow.setData(coverResIds);
		coverFlow.setOnItemClickListener(new IconItemClickListener(this));
		advices = adviceStore.findAll();
		bindAdviceInfo();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String path = photoPicker
				.getResultPath(requestCode, resultCode, data);
		Log.i("AdviceRenameActivity", "照片路径：path=" + path);

		// A null or empty result leaves the current icon and imagePath unchanged.
		if (path != null && !TextUtils.isEmpty(path)) {
			imagePath = path;
			loadImage(adviceImage, path);
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Sends the back key through closeActivity so it uses the same close animation as the
		// title button.
		closeActivity();
	}
}
