// Stand-in for the Ximalaya open SDK (not served): the callback of a CommonRequest request. Called on
// the main thread with the answer (cast by the caller to the list type it asked for) or an error.
package com.ximalaya.ting.android.opensdk.datatrasfer;

public interface IDataCallBack {

	void onSuccess(XimalayaResponse response);

	void onError(int code, String message);
}
