/*
 * Base activity that injects views, adjusts the status bar and records foreground time for
 * logged-in users. onResume stamps the uptime clock. onPause saves the elapsed milliseconds, the
 * user's id and the current wall-clock time to the local use-time store.
 */
package com.talviren.yunjoy.base;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.MyApplication;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.database.UseTimeDao;
import com.talviren.yunjoy.dto.UseTimeDto;
import com.talviren.yunjoy.dto.UserDto;
import com.talviren.yunjoy.music.helper.KeyboardUtils;
import com.talviren.yunjoy.music.helper.StatusBarUtils;

import org.xutils.x;

public class ActivityBase extends FragmentActivity {
	private UserSession userSession;

	private UseTimeDao useTimeReporter;

	/**
	 * 关闭输入
	 * 
	 * @param context
	 */
	public void startMusicService(Context context) {
		// Only hides the soft keyboard for the given context; nothing is started here.
		KeyboardUtils.hideKeyboard(context);
	}

	public void initData() {
	}

	public MyApplication getApp() {
		return (MyApplication) getApplication();
	}

	public void finishWithAnimation() {
		finish();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super already finishes the activity; this call is what applies the close transition
		// animation.
		finishWithAnimation();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		StatusBarUtils.enableTranslucent(this);
		StatusBarUtils.clearTranslucentFlags(this);

		// initData runs before useTimeReporter and userSession are assigned, so subclass overrides
		// must not use them.
		initData();
		useTimeReporter = new UseTimeDao(this);
		userSession = UserSession.getInstance(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Uptime at the last onResume. The uptime clock is unaffected by wall-clock changes, so the
	 * difference in onPause is not skewed by them.
	 */
	long resumeTime = 0;

	@Override
	protected void onPause() {
		super.onPause();
		if (userSession.isLogin()) {
			long curTime = SystemClock.uptimeMillis();
			// Example: resumed at uptime 10000 and paused at 70000 gives 60000 ms to save.
			long diffTime = curTime - resumeTime;
			UserDto user = userSession.getUser();
			UseTimeDto useTime = new UseTimeDto();
			useTime.setUserId(user.getId());
			useTime.setDate(System.currentTimeMillis());
			useTime.setTime(diffTime);
			useTimeReporter.save(useTime);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumeTime = SystemClock.uptimeMillis();
	}

}
