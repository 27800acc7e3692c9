/*
 * Lets the user pick a statistics type (yes or no) and one of six cycles, marking the chosen
 * button with the run_right drawable and clearing it from the other buttons in its group. Each
 * click writes the choice straight to MusicPrefs: STATISTICAL_TYPE as a YesNo code and
 * STATISTICAL_CYCLE as 0 to 5. initData reads both back and restores the marks, falling back to
 * Yes and the first cycle when a stored value matches none. The back button returns RESULT_OK with
 * an empty intent.
 */
package com.talviren.yunjoy.smart.movement;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.music.helper.MusicPrefs;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 统计设置
 */
@ContentView(R.layout.activity_statistical_set)
public class StatisticalSetActivity extends ActivityBase {
	@ViewInject(R.id.typeYesButton)
	Button typeYesButton;
	@ViewInject(R.id.typeNoButton)
	Button typeNoButton;
	@ViewInject(R.id.cycleButton1)
	Button cycleButton1;
	@ViewInject(R.id.cycleButton2)
	Button cycleButton2;
	@ViewInject(R.id.cycleButton3)
	Button cycleButton3;
	@ViewInject(R.id.cycleButton4)
	Button cycleButton4;
	@ViewInject(R.id.cycleButton5)
	Button cycleButton5;
	@ViewInject(R.id.cycleButton6)
	Button cycleButton6;

	/**
	 * Puts the drawable on the right side and leaves the other three sides empty, which also
	 * clears any drawable there before. A null button is ignored.
	 */
	private void highlightButton(Button button) {
		if (button != null) {
			Drawable right = getResources().getDrawable(R.drawable.run_right);
			// 这一步必须要做,否则不会显示.
			right.setBounds(0, 0, right.getMinimumWidth(),
					right.getMinimumHeight());
			button.setCompoundDrawables(null, null, right, null);
		}
	}

	/**
	 * Clears the drawables of the five cycle buttons other than viewId. For cycleButton3, buttons
	 * 1, 2, 4, 5 and 6 are cleared. An id that matches none clears nothing.
	 */
	private void resetOtherButtons(int viewId) {
		switch (viewId) {
		case R.id.cycleButton1:
			cycleButton2.setCompoundDrawables(null, null, null, null);
			cycleButton3.setCompoundDrawables(null, null, null, null);
			cycleButton4.setCompoundDrawables(null, null, null, null);
			cycleButton5.setCompoundDrawables(null, null, null, null);
			cycleButton6.setCompoundDrawables(null, null, null, null);
			break;
		case R.id.cycleButton2:
			cycleButton1.setCompoundDrawables(null, null, null, null);
			cycleButton3.setCompoundDrawables(null, null, null, null);
			cycleButton4.setCompoundDrawables(null, null, null, null);
			cycleButton5.setCompoundDrawables(null, null, null, null);
			cycleButton6.setCompoundDrawables(null, null, null, null);
			break;
		case R.id.cycleButton3:
			cycleButton1.setCompoundDrawables(null, null, null, null);
			cycleButton2.setCompoundDrawables(null, null, null, null);
			cycleButton4.setCompoundDrawables(null, null, null, null);
			cycleButton5.setCompoundDrawables(null, null, null, null);
			cycleButton6.setCompoundDrawables(null, null, null, null);
			break;
		case R.id.cycleButton4:
			cycleButton1.setCompoundDrawables(null, null, null, null);
			cycleButton2.setCompoundDrawables(null, null, null, null);
			cycleButton3.setCompoundDrawables(null, null, null, null);
			cycleButton5.setCompoundDrawables(null, null, null, null);
			cycleButton6.setCompoundDrawables(null, null, null, null);
			break;
		case R.id.cycleButton5:
			cycleButton1.setCompoundDrawables(null, null, null, null);
			cycleButton2.setCompoundDrawables(null, null, null, null);
			cycleButton3.setCompoundDrawables(null, null, null, null);
			cycleButton4.setCompoundDrawables(null, null, null, null);
			cycleButton6.setCompoundDrawables(null, null, null, null);
			break;
		case R.id.cycleButton6:
			cycleButton1.setCompoundDrawables(null, null, null, null);
			cycleButton2.setCompoundDrawables(null, null, null, null);
			cycleButton3.setCompoundDrawables(null, null, null, null);
			cycleButton4.setCompoundDrawables(null, null, null, null);
			cycleButton5.setCompoundDrawables(null, null, null, null);
			break;
		}
	}

	@Event(value = { R.id.backButton })
	private void backEvent(View v) {
		// The result carries no extras; the choices are already saved in MusicPrefs by the click
		// handlers.
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finishWithAnimation();
	}

	@Event(value = { R.id.cycleButton1, R.id.cycleButton2, R.id.cycleButton3,
			R.id.cycleButton4, R.id.cycleButton5, R.id.cycleButton6 })
	private void onClickEvent(View v) {
		// The null and -1 defaults survive only if the id matches no case, which the six
		// registered ids never reach.
		Button tempButton = null;
		int cycle = -1;
		switch (v.getId()) {
		case R.id.cycleButton1:
			tempButton = cycleButton1;
			cycle = 0;
			break;
		case R.id.cycleButton2:
			tempButton = cycleButton2;
			cycle = 1;
			break;
		case R.id.cycleButton3:
			tempButton = cycleButton3;
			cycle = 2;
			break;
		case R.id.cycleButton4:
			tempButton = cycleButton4;
			cycle = 3;
			break;
		case R.id.cycleButton5:
			tempButton = cycleButton5;
			cycle = 4;
			break;
		case R.id.cycleButton6:
			tempButton = cycleButton6;
			cycle = 5;
			break;
		default:
			break;
		}
		highlightButton(tempButton);
		// The index written here is the same 0 to 5 that initData maps back to a button.
		MusicPrefs.getInstance(this)
				.putInt("com.talviren.yunjoy.STATISTICAL_CYCLE", cycle);
		resetOtherButtons(v.getId());
	}

	@Event(value = { R.id.typeYesButton, R.id.typeNoButton })
	private void onStyleClickEvent(View v) {
		switch (v.getId()) {
		case R.id.typeYesButton:
			highlightButton(typeYesButton);
			typeNoButton.setCompoundDrawables(null, null, null, null);
			// Stored as the YesNo code; initData compares against the same codes.
			MusicPrefs.getInstance(this).putString("com.talviren.yunjoy.STATISTICAL_TYPE",
					YesNo.YES.getCode());
			break;
		case R.id.typeNoButton:
			highlightButton(typeNoButton);
			typeYesButton.setCompoundDrawables(null, null, null, null);
			MusicPrefs.getInstance(this).putString("com.talviren.yunjoy.STATISTICAL_TYPE",
					YesNo.NO.getCode());
			break;
		default:
			break;
		}
	}

	@Override
	public void initData() {
		super.initData();
		String tempType = MusicPrefs.getInstance(this).getString(
				"com.talviren.yunjoy.STATISTICAL_TYPE");
		int tempCycle = MusicPrefs.getInstance(this).getInt(
				"com.talviren.yunjoy.STATISTICAL_CYCLE");
		if (YesNo.YES.getCode().equals(tempType)) {
			highlightButton(typeYesButton);
			typeNoButton.setCompoundDrawables(null, null, null, null);
		} else if (YesNo.NO.getCode().equals(tempType)) {
			highlightButton(typeNoButton);
			typeYesButton.setCompoundDrawables(null, null, null, null);
		} else {
			highlightButton(typeYesButton);
			typeNoButton.setCompoundDrawables(null, null, null, null);
		}
		Button tempButton = null;
		// Every case below sets resId, so this initial value is never the one used.
		int resId = R.id.cycleButton1;
		switch (tempCycle) {
		case 0:
			tempButton = cycleButton1;
			resId = R.id.cycleButton1;
			break;
		case 1:
			tempButton = cycleButton2;
			resId = R.id.cycleButton2;
			break;
		case 2:
			tempButton = cycleButton3;
			resId = R.id.cycleButton3;
			break;
		case 3:
			tempButton = cycleButton4;
			resId = R.id.cycleButton4;
			break;
		case 4:
			tempButton = cycleButton5;
			resId = R.id.cycleButton5;
			break;
		case 5:
			tempButton = cycleButton6;
			resId = R.id.cycleButton6;
			break;
		// A missing or out-of-range cycle shows the first button, again without writing anything
		// to the preferences.
		default:
			tempButton = cycleButton1;
			resId = R.id.cycleButton1;
			break;
		}
		highlightButton(tempButton);
		// Clears the other cycle buttons so only the restored choice stays marked.
		resetOtherButtons(resId);
	}
}
