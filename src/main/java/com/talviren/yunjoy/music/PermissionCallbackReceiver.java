/*
 * Starts loading local music when the permission callback broadcast reports write permission as
 * granted. A missing extra counts as denied, and nothing is loaded.
 */
package com.talviren.yunjoy.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class PermissionCallbackReceiver extends BroadcastReceiver {

	final LocalMusicFragment fragment;

	PermissionCallbackReceiver(LocalMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		final String action = intent.getAction();
		if ("com.talviren.yunjoy.SYSTEM_WRITE_PERMISSIONS_CALLBACK".equals(action)) {

			boolean writePermission = intent.getBooleanExtra(
					"write_permission", false);
			if (writePermission) {
				Log.i(LocalMusicFragment.class.getSimpleName(), "加载本地音乐咯");
				// Each granted callback starts a fresh load thread.
				fragment.loadLocalMusic();
			}
		}

	}

}
