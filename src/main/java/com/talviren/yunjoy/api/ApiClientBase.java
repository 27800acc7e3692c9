/*
 * Builds request parameters for the app's server endpoints and sends them through xUtils. The
 * shared common parameters are added only at send time, so they go on each GET or POST made here.
 */
package com.talviren.yunjoy.api;

import android.util.Log;

import com.talviren.yunjoy.common.RequestParamsHelper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public abstract class ApiClientBase {

	/** The app's server; the system property yunjoy.server points it at another one (README). */
	public static String serverHost() {
		return System.getProperty("yunjoy.server", "https://203.0.113.10");
	}

	/**
	 * The URI is the server host, the fixed "/CloundSystem" segment and the endpoint path. For
	 * example, LOGIN gives host + "/CloundSystem/client/user/login". Callers add their own fields
	 * to the returned params.
	 */
	public RequestParams buildParams(ApiEndpoint path) {
		String uri = serverHost() + "/CloundSystem" + path.getPath();
		RequestParams params = new RequestParams(uri);
		Log.d(this.getClass().getCanonicalName(), "uri=" + uri);
		return params;
	}

	public void postRequest(RequestParams params, Callback.CommonCallback<String> callback) {
		RequestParamsHelper.addCommonParams(params);
		x.http().post(params, callback);
	}

	public void getRequest(RequestParams params, Callback.CommonCallback<String> callback) {
		RequestParamsHelper.addCommonParams(params);
		x.http().get(params, callback);
	}
}
