/*
 * Handles push SDK broadcasts. For action 10001 it sends feedback for the task and message ids,
 * parses the payload bytes as JSON into an InformationDto and posts a notification whose tap opens
 * the detail screen with that object. Any other action is ignored, and a failure while parsing or
 * notifying is caught and only printed.
 */
package com.talviren.yunjoy.push.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.dto.InformationDto;
import com.talviren.yunjoy.mine.DiscoverDetailActivity;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

		switch (bundle.getInt("action")) {

		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");

			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");

			// 第三方回执调用接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
			Log.d(getClass().getCanonicalName(), "第三方回执接口调用" + (result ? "成功" : "失败"));

			// Without a payload only the feedback is sent and no notification appears.
			if (payload != null) {
				// The bytes are decoded with the platform default charset before JSON parsing.
				String data =new String(payload);
				// 生成信息
				InformationDto informationDto = null;
				try {
					informationDto=new Gson().fromJson(data, InformationDto.class);
					Log.d("GetuiSdkDemo", "informationDto="+informationDto);
					showNotification(context,informationDto);

				} catch (Exception e) {
					e.printStackTrace();
				}	
				Log.d("GetuiSdkDemo", "Got Payload:" + data);
			}
			break;

		default:
			break;
		}
	}
	
	
	private void showNotification(Context context,InformationDto informationDto) {
		// A missing id falls back to 0, so every id-less message shares one notification slot and
		// replaces the previous one.
		int notificationId = informationDto.getId() != null ? informationDto
				.getId() : 0;
		// A missing title uses the app's system notification string, and a missing content becomes
		// an empty text and ticker.
		String title = informationDto.getTitle() != null ? informationDto
				.getTitle() : context.getString(R.string.system_notification);
		String content = informationDto.getContent() != null ? informationDto
				.getContent() : "";
		// The notification id is used as request code so each notification keeps its own PendingIntent
		PendingIntent intent = PendingIntent.getActivity(context, notificationId,
				new Intent(context, DiscoverDetailActivity.class).putExtra(
						"com.talviren.yunjoy.DISCOVER_DETAIL_DTO", informationDto),
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		// Defaults of -1 turn on every default effect, and auto-cancel removes the notification
		// once it is tapped.
		builder.setSmallIcon(R.drawable.ic_launcher)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
				.setContentIntent(intent).setContentTitle(title).setContentText(content).setTicker(content).setAutoCancel(true).setDefaults(-1);
		Notification notification = builder.build();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting with an id that is already shown updates that notification instead of adding a
		// second one.
		notificationManager.notify(notificationId, notification);
	}
}
