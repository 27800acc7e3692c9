/*
 * Adds the language, app version code and platform parameters shared by requests. It reads them
 * from the Application stored by setApplication, which must run before addCommonParams.
 */
package com.talviren.yunjoy.common;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.xutils.http.RequestParams;

/**
 * 文件描述：requestparams操作类
 */
public class RequestParamsHelper {
	/**
	 * Stays null until setApplication is called.
	 */
	static Application application;

	public static void setApplication(Application app) {
		application = app;
	}

	/**
	 * 加入请求中公共的参数
	 * 
	 * @param params
	 */
	public static void addCommonParams(RequestParams params) {
		if (params == null) {
			params = new RequestParams();
		}

		PackageManager pm = application.getPackageManager();
		// getPackageInfo runs before any addParameter, so if it throws NameNotFoundException none
		// of the three parameters are added.
		try {
			PackageInfo info = pm.getPackageInfo(application.getPackageName(),
					0);
			// Sends "ch" only when the locale language is exactly "zh"; every other language sends
			// "en".
			params.addParameter("language", application.getResources()
					.getConfiguration().locale.getLanguage().equals("zh") ? "ch"
					: "en");
			// versionCode is joined with an empty string to send it as text; for example, 12
			// becomes "12".
			params.addParameter("version", info.versionCode + "");
			params.addParameter("platform", "android");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
