/*
 * Background service that regularly reports a logged-in user's stored usage time. onCreate queues
 * the first tick five minutes out, and UseTimeHandlerCallback then calls uploadUseTimes every five
 * minutes. onDestroy sends the stop message, which cancels the pending tick. Each upload loads the
 * user's stored records and sums those dated at or before a cutoff. It leaves the list and the
 * cutoff in fields for UploadResultCallback, which deletes those records on success.
 */
package com.talviren.yunjoy.usetime.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.api.UserApi;
import com.talviren.yunjoy.database.UseTimeDao;
import com.talviren.yunjoy.dto.UseTimeDto;
import com.talviren.yunjoy.dto.UserDto;
import com.talviren.yunjoy.music.helper.TimeUtils;

import java.util.List;

public class UseTimeService extends Service {

    private final int interval = 5 * 60 * 1000;// 5分钟上传一次用时数据
    /**
     * These what-codes match the cases in UseTimeHandlerCallback.
     */
    private final int msgStop = 1, msgTick = 0;
    Handler handler = new Handler(new UseTimeHandlerCallback(this));
    UseTimeDao useTimeStore;
    /**
     * Set by each upload and read later by UploadResultCallback when the reply arrives.
     */
    List<UseTimeDto> useTimeList;
    long cutoffTime;
    private UserSession userSession;

    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 上传听的时间
     */
    final void uploadUseTimes() {
        if (!userSession.isLogin()) return;

        UserDto user = userSession.getUser();
        useTimeList = useTimeStore.findByUserId(user
                .getId());
        if (useTimeList == null || useTimeList.size() <= 0) return;

        cutoffTime = System.currentTimeMillis();// 为了并发地删除数据，取当前时间
        long totalMillis = 0L;

        for (int i = 0; i < useTimeList.size(); i++) {
            UseTimeDto useTime = useTimeList.get(i);
            // Records dated after the cutoff are neither summed nor deleted, so they wait for the
            // next upload.
            if (useTime.getDate() <= cutoffTime) {
                totalMillis += useTime.getTime();
            }
        }

        // The whole sum is reported under today's date, whatever dates the records carry.
        String date = TimeUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");

        // Sent as whole seconds, as the first commit sent them, so a short batch still counts: 29 000 ms is sent as 29.
        UserApi.getInstance().useTime(user.getId(), date, (int) (totalMillis / 1000L),
                new UploadResultCallback(this));

    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        handler.sendEmptyMessageDelayed(msgTick, interval);
        if (useTimeStore == null) {
            useTimeStore = new UseTimeDao(this);
        }

        userSession = UserSession.getInstance(this);

    }

    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.sendEmptyMessage(msgStop);
        }
    }
}
