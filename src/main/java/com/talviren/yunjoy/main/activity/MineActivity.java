/*
 * Runs the mine screen. It shows either the login prompt or the user's avatar and nickname from
 * UserSession, and refreshes the cached user from the server on each resume. Taps on menu rows
 * lead to other screens, a QR code dialog, a share popup, the store page or an update check.
 * initData sets up the session, the APK downloader with its listener, and the share popup;
 * onDestroy unregisters the downloader. isNewVersion and showUpdateDialog support the update flow:
 * the first compares a server version number with the installed versionCode, the second builds the
 * update prompt.
 */
package com.talviren.yunjoy.main.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.api.ApiClientBase;
import com.talviren.yunjoy.api.UserApi;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.dto.UserDto;
import com.talviren.yunjoy.dto.VersionDto;
import com.talviren.yunjoy.login.LoginActivity;
import com.talviren.yunjoy.mine.AboutUsActivity;
import com.talviren.yunjoy.mine.AccountSecurityActivity;
import com.talviren.yunjoy.mine.EditPersonalMessageActivity;
import com.talviren.yunjoy.mine.FeedbackActivity;
import com.talviren.yunjoy.music.helper.SharePopup;
import com.talviren.yunjoy.ui.ApkDownloader;
import com.talviren.yunjoy.view.CustomLinearLayout;
import com.talviren.yunjoy.webview.Html5Activity;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_mine)
public class MineActivity extends ActivityBase {

    @ViewInject(R.id.user_info_unlogin_layout)
    View loginLayout;
    @ViewInject(R.id.user_info_loginedd_layout)
    View userLayout;
    @ViewInject(R.id.user_info_avatar)
    ImageView avatar;
    @ViewInject(R.id.user_info_nickname)
    TextView nickname;
    @ViewInject(R.id.activity_mime_qrcode_layout)
    CustomLinearLayout qrCodeLayout;
    UserDto userInfo = null;
    private long lastBackTime;
    /**
     * Set in initData and dereferenced by refreshLoginState and onResume, so initData must run
     * before either of them.
     */
    private UserSession userSession2;
    /**
     * Registered in initData and unregistered in onDestroy; the two calls must stay paired.
     */
    ApkDownloader updateChecker;
    private ImageOptions imageOptions = null;
    /**
     * Share popup built against getParent(), the activity hosting this one. It also takes part in
     * back-key handling.
     */
    private SharePopup musicPlayer;

    @Override
    public void initData() {
        userSession2 = UserSession.getInstance(this);
        refreshLoginState();
        updateChecker = new ApkDownloader(this);
        updateChecker.register();
        updateChecker.setListener(new UpdateDownloadListener(this));
        musicPlayer = new SharePopup(getParent());
    }

    @SuppressWarnings("deprecation")
    @Event({
            R.id.activity_mime_avatar_layout,
            R.id.activity_mime_setting_layout,
            R.id.activity_mime_debug_layout,
            R.id.activity_mime_recommand_layout,
            R.id.activity_mime_score_layout,
            R.id.user_info_unlogin_layout,
            R.id.activity_mime_weixin_subcribe_layout,
            R.id.activity_mime_update_layout,
            R.id.activity_mime_aboutus_layout,
            R.id.activity_mime_qrcode_layout
    })
    private void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.user_info_unlogin_layout:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.activity_mime_avatar_layout:// 编辑个人资料
                startActivity(new Intent(this, EditPersonalMessageActivity.class));
                break;
            case R.id.activity_mime_setting_layout:// 账号安全
                startActivity(new Intent(this, AccountSecurityActivity.class));
                break;
            case R.id.activity_mime_debug_layout:// 意见反馈
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.activity_mime_qrcode_layout:// 二维码
                // A fresh dialog is inflated on each tap and closes on back or on a touch outside
                // it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = LayoutInflater.from(this);
                View mime_qrCodeMsg_layout = inflater.inflate(R.layout.dialog_mime_qrcodemsg, null);
                builder.setView(mime_qrCodeMsg_layout);
                AlertDialog dialog = builder.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            case R.id.activity_mime_recommand_layout:// 推荐给好友
                // The shared link is the server host followed by the download page path.
                musicPlayer.showShare(view, getResources().getString(R.string.share_topic_text),
                        ApiClientBase.serverHost() + "/CloundSystem/page/download",
                        getResources().getString(R.string.share_msg_text));
                break;
            case R.id.activity_mime_score_layout:// 去评分
                // The market URI opens the store listing for this package. If no app can handle
                // it, the exception is only logged and the tap has no visible effect.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.w("MineActivity", "no activity to open the store page", e);
                }
                break;
            case R.id.activity_mime_weixin_subcribe_layout:// 微信公众号
                startActivity(new Intent(this, Html5Activity.class).setAction("MineActivity"));
                break;
            case R.id.activity_mime_update_layout:// 版本升级
                // Only starts the request; UpdateCallback receives the result.
                UserApi.getInstance().checkUpdate(new UpdateCallback(this));
                break;
            case R.id.activity_mime_aboutus_layout:// 关于我们
                startActivity(new Intent(this, AboutUsActivity.class));
                break;

            default:
                break;
        }
        // Runs after every branch, including the dialog, share and update cases that start no
        // activity.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The server fetch starts here, while refreshLoginState below redraws at once from the
        // cached session user.
        if (userSession2.isLogin())
            UserApi.getInstance().getUserInfo(userSession2.getUser().getId(),
                    new UserInfoCallback(this, userSession2.getUser()));
        refreshLoginState();
        // Clears any loading state left on the share popup when the user returns to this screen.
        if (musicPlayer != null) {
            musicPlayer.hideLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        updateChecker.unregister();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("MineActivity", "mineactivity onpause");
    }

    /**
     * 刷新登录状态
     */
    final void refreshLoginState() {
        // Exactly one of the two layouts is visible. Logged out shows the login prompt; logged in
        // copies the session user and redraws it.
        if (userSession2.isLogin()) {
            userInfo = userSession2.getUser();
            refreshUserInfo();
            loginLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新用户基本信息
     */
    private void refreshUserInfo() {
        if (userInfo != null) {
            // A null or empty image URL shows the failure icon instead of loading an image.
            if (userInfo.getImg() != null && !TextUtils.isEmpty(userInfo.getImg()))
                loadImage(avatar, userInfo.getImg());
            else
                avatar.setImageResource(R.drawable.ico_failure);
            // Only a null nickname gets the placeholder text; an empty string is shown as is.
            nickname.setText(userInfo.getNickName() == null ? getResources().getString(R.string.user_info_nickname_empty)
                    : userInfo.getNickName());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 设置用户信息
                }
            });
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = true;
        Log.d("MineActivity", "dispatchKeyEvent");
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // An open share popup takes the back press first. Only when it is closed does the
            // two-second double press apply, as in DiscoverActivity.
            if (musicPlayer.isShowing()) {
                musicPlayer.dismiss();
            } else {
                if (System.currentTimeMillis() - lastBackTime > 2000) {
                    ToastUtil.showToast(this, R.string.sure_quit);
                    lastBackTime = System.currentTimeMillis();
                } else {
                    finishWithAnimation();
                }
            }
        } else {
            // Non-back keys, and the back key's up event, use normal dispatch.
            result = super.dispatchKeyEvent(event);
        }
        return result;
    }

    private void loadImage(ImageView image, String url) {
        initImageOptions();
        x.image().bind(image, url, imageOptions);
    }

    private void initImageOptions() {
        if (imageOptions == null) {
            // Built once; loading and failure both show the failure icon, center-cropped.
            imageOptions = new ImageOptions.Builder().setFailureDrawableId(R.drawable.ico_failure)
                    .setLoadingDrawableId(R.drawable.ico_failure).setPlaceholderScaleType(ScaleType.CENTER_CROP)
                    .setImageScaleType(ScaleType.CENTER_CROP).setCrop(true).build();
        }
    }

    /**
     * 是否为新版本
     */
    final boolean isNewVersion(VersionDto dto) {
        boolean result = false;
        if (dto != null && dto.getVersionNo() != null) {
            PackageManager pm = getPackageManager();
            PackageInfo pi;
            try {
                pi = pm.getPackageInfo(getPackageName(), 0);
                // versionNo must be a plain integer. 12 against versionCode 11 gives true, against
                // 12 gives false, and 1.2 throws NumberFormatException, which is caught below so
                // the result stays false.
                int version = Integer.valueOf(dto.getVersionNo());
                if (version > pi.versionCode) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    void showUpdateDialog(VersionDto dto) {
        // A null dto shows nothing.
        if (dto != null) {
            Dialog updateDialog = new Dialog(this, R.style.dialog_DimEnabled);
            LayoutInflater inflater = LayoutInflater.from(this);
            View content = inflater.inflate(R.layout.dialog_update, null);
            TextView msgView = (TextView) content.findViewById(R.id.version_msg);
            TextView cancelButton = (TextView) content.findViewById(R.id.version_cancel);
            TextView updateButton = (TextView) content.findViewById(R.id.version_update);
            // A null description shows as an empty message.
            msgView.setText(dto.getVersionDesc() == null ? "" : dto.getVersionDesc());
            // Both listeners receive the dialog, and the update listener also gets the version
            // dto.
            cancelButton.setOnClickListener(new DismissClickListener(this, updateDialog));
            updateButton.setOnClickListener(new UpdateClickListener(this, updateDialog, dto));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            updateDialog.setContentView(content, params);
            updateDialog.setCancelable(true);
            updateDialog.setCanceledOnTouchOutside(true);
            updateDialog.show();
        }
    }
}
