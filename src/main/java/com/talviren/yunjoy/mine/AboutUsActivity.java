/*
 * Shows the app version on the about screen and handles its two buttons. Back closes the screen
 * with its animation, and agreement opens the web page activity with the action set to
 * "AboutUsActivity".
 */
package com.talviren.yunjoy.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.webview.Html5Activity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_about_us)
public class AboutUsActivity extends ActivityBase {
    @ViewInject(R.id.text_version)
    TextView versionText;

    @Override
    public void initData() {
        super.initData();
        // This value is used if the package lookup throws, so the version text still gets a value.
        String version = "1.0.0";

        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // version_prefix is a format string, and the version is passed in as its argument.
        versionText.setText(getResources().getString(R.string.version_prefix, version));
    }

    @Event({R.id.button_back, R.id.button_agreement})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finishWithAnimation();
                break;
            case R.id.button_agreement:
                startActivity(new Intent(this, Html5Activity.class).setAction("AboutUsActivity"));
                break;
            default:
                break;
        }
    }
}
