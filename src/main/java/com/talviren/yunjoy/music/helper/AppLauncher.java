/*
 * Opens another app by package name. If the app is not installed, it sends the user to a page
 * where the app can be installed. The launch and both fallbacks each catch any exception and show
 * a toast from string resources instead.
 */
package com.talviren.yunjoy.music.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.common.ToastUtil;

public class AppLauncher {
    public static void openAppOrMarket(Context context, String pkgname) {
        // For an installed app the launch intent comes from the package manager. If starting it
        // throws, only a toast is shown and no store page is tried.
        if (isAppInstalled(context, pkgname)) {
            try {
                context.startActivity(context.getPackageManager().getLaunchIntentForPackage(pkgname));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(context, context.getResources().getString(R.string.unable_open_app));
                return;
            }
        }
        // The package name is appended to the market-scheme details link. If startActivity throws,
        // for example because no activity handles that scheme, the web page below is tried
        // instead.
        try {
            Uri parse = Uri.parse(new StringBuilder("market://details?id=").append(pkgname).toString());
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            intent.addFlags(268435456);
            context.startActivity(intent);
        } catch (Exception e2) {
            e2.printStackTrace();
            try {
                Uri parse2 = Uri.parse(new StringBuilder("http://www.wandoujia.com/apps/").append(pkgname).toString());
                Intent intent2 = new Intent("android.intent.action.VIEW", parse2);
                intent2.addFlags(268435456);
                context.startActivity(intent2);
                ToastUtil.showToast(context, context.getResources().getString(R.string.please_download_and_install));
            } catch (Exception e3) {
                e3.printStackTrace();
                ToastUtil.showToast(context, context.getResources().getString(R.string.unable_open_market));
            }
        }
    }

    /**
     * A NameNotFoundException means the package is absent and gives false; flags 0 requests no
     * extra package details.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            return true;
        }
        return false;
    }

}
