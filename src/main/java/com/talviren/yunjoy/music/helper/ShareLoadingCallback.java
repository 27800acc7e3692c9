/*
 * Ties one share request to the popup's loading dialog. The constructor creates a fresh dialog on
 * the popup, and onStart shows it. Cancel, error and completion all route through onFinish, which
 * dismisses the dialog. onFinish also clears the popup's field, so later calls find null and do
 * nothing.
 */
package com.talviren.yunjoy.music.helper;

import android.util.Log;

import cn.sharesdk.framework.Platform;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.common.LoadingDialog;

import java.util.HashMap;

class ShareLoadingCallback implements com.talviren.sharesdk.ShareCallback
{
    public ShareLoadingCallback(SharePopup popup)
    {
        this.popup = popup;
        // Replaces any dialog the popup already held, so the most recently created callback owns
        // it.
        popup.loadingDialog = new LoadingDialog(popup.getContext());
    }

    final SharePopup popup;

    @Override
    public void onStart()
    {
        popup.loadingDialog.show(R.string.common_loading_message);
    }

    @Override
    public void onCancel(Platform platform, int action)
    {
        onFinish();
        Log.i("weixin", "onCancel");
    }

    @Override
    public void onError(Platform platform, int action, Throwable t)
    {
        onFinish();
        Log.i("weixin", "onError");
    }

    @Override
    public void onComplete(Platform platform, HashMap<String, Object> result)
    {
        onFinish();
    }

    @Override
    public void onFinish()
    {
        if (popup.loadingDialog != null)
        {
            popup.loadingDialog.dismiss();
            popup.loadingDialog = null;
        }
    }

}
