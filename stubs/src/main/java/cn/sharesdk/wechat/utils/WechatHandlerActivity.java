/*
 * Stands for: ShareSDK's activity that receives WeChat's requests (the app's wxapi.WXEntryActivity extends
 * it). Part of the ShareSDK/WeChat stand-in: there is no WeChat here, so no request ever arrives; the
 * activity closes at once, as the real one does after handing a request on.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
