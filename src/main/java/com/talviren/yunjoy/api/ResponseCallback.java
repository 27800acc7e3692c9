/*
 * Adapts xUtils string callbacks to the app's typed responses. It shows a loading dialog when a
 * request starts and hides it when a body or error arrives. The body is parsed into the response
 * class and routed to the success or failure hook. Subclasses override onResultSuccess,
 * onResultFail and onHttpFinish; the Object overloads cast and forward to the typed ones.
 */
package com.talviren.yunjoy.api;

import android.content.Context;
import android.util.Log;

import com.talviren.yunjoy.api.parser.ResponseParser;
import com.talviren.yunjoy.common.LoadingDialog;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.resp.BaseResponse;
import com.talviren.yunjoy.R;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

public class ResponseCallback<T extends BaseResponse> implements Callback.ProgressCallback<String> {
	ResponseParser<T> parser = null;

	Type responseType;
	Class<T> responseClass;

	/**
	 * Text for the loading dialog. It stays null unless setMsg is called before onStarted.
	 */
	private String msg = null;
	private LoadingDialog progressDialog = null;
	Context context;

	/**
	 * Defaults to true, so a dialog appears for each request unless setShowProgress(false) is
	 * called before onStarted.
	 */
	private boolean showProgress = true;

	public ResponseCallback(Class<T> type, Context context) {
		parser = new ResponseParser<>();
		this.responseClass = type;
		this.context = context;
	}

	public void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public boolean isShowProgress() {
		return showProgress;
	}

	@Override
	public void onCancelled(Callback.CancelledException arg0) {
		dismissProgress();
		ToastUtil.showToast(context, arg0.getCause().getMessage());
	}

	@Override
	public void onError(Throwable arg0, boolean arg1) {
		dismissProgress();
		if (arg0 instanceof SocketTimeoutException) {
			ToastUtil.showToast(context, context.getResources().getString(R.string.network_connection_timeout));
		} else if (arg0 instanceof HttpException) {
			HttpException he = (HttpException) arg0;
			ToastUtil.showToast(context, context.getResources().getString(R.string.please_check_the_network));
		} else {
			ToastUtil.showToast(context, context.getResources().getString(R.string.please_check_the_network));
		}
		// onHttpFinish runs after this error toast and after each onSuccess outcome, but not after
		// onCancelled.
		onHttpFinish();
	}

	@Override
	public void onFinished() {
		Log.d(this.getClass().getCanonicalName(), "onFinished");
	}

	@Override
	public void onLoading(long arg0, long arg1, boolean arg2) {

	}

	/**
	 * The cast is unchecked and relies on the parser having produced an instance of T.
	 */
	public void onResultFail(Object arg0, Object result) {
		onResultFail(arg0, (T) result);
	};

	public void onResultFail(Object arg0, T result) {

	};

	public void onResultSuccess(Object arg0, Object result) {
		onResultSuccess(arg0, (T) result);
	}

	public void onResultSuccess(Object arg0, T result) {
	}

	@Override
	public void onStarted() {
		if (isShowProgress()) {
			showProgress();
		}
	}

	/**
	 * The server's success reCode. Comparing on the constant side makes a null reCode count as
	 * failure.
	 */
	private final String successCode = "0";

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(String arg0) {
		dismissProgress();
		if (arg0 == null) {
			onError(new Throwable("get nothing for http"), true);
		} else {
			T response = null;
			try {
				response = parser.parse(responseType, responseClass, arg0);
				if (response == null) {
					onError(new Throwable("get nothing for http"), true);
					return;
				} else if (response != null && successCode.equals(response.getReCode())) {
					onResultSuccess(arg0, response);
				} else {
					onResultFail(arg0, response);
				}
			} catch (Throwable e) {
				e.printStackTrace();
				// An unreadable body is reported as an error; a fault in a result handler is only printed.
				if (response == null) {
					onError(e, true);
					return;
				}
			}
			onHttpFinish();
		}
	}

	public void onHttpFinish() {
		Log.d(this.getClass().getCanonicalName(), "onHttpFinish");
	}

	@Override
	public void onWaiting() {

	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	public void showProgress() {
		// The dialog is created once and reused for later requests through the same callback
		// instance.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(context);
		}

		progressDialog.show(msg);
	}
}
