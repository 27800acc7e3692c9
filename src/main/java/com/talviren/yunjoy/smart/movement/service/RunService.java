/*
 * Bound service that tracks a run by repeatedly recreating a location client. start posts message
 * 0, whose handling opens a new client and reschedules itself every 5 seconds; stop clears that
 * loop and stops the current client. RunLocationListener writes distance and points into this
 * service's package fields and passes them to the listener set through setListener.
 */
package com.talviren.yunjoy.smart.movement.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.talviren.yunjoy.smart.movement.LocationHelper;

import java.util.ArrayList;
import java.util.List;

public class RunService extends Service {
    /**
     * ServiceHandlerCallback uses the literals 5000, 0 and 1 rather than these fields, so changing
     * a field alone has no effect there.
     */
    private final int locationInterval=5000;
    private BDLocationListener locationListener;
    private LocationHelper locationHelper;
    private IBinder binder =new RunServiceBinder(this);
    RunProgressListener listener;
    List<LatLng> points = new ArrayList<>();
    double lastLat;
    double lastLng;
    LatLng lastLatLng;
    Handler handler;
    private final int stopWhat=1;
    private final int startWhat=0;
    double totalDistance = 0;
    public RunService() {
        // Handler(Callback) binds to the constructing thread's Looper, so messages are handled on
        // that thread.
        handler = new Handler(new ServiceHandlerCallback(this));
    }

   final void startLocating(){
       Log.d(getClass().getCanonicalName(),"runservice getCurrentLocation");
       // The previous client is stopped before it is replaced, so only one delivers fixes at a
       // time.
       if(locationHelper!=null)locationHelper.stop();
       locationHelper= new LocationHelper(getApplicationContext());
       locationListener=new RunLocationListener(this);
       locationHelper.setOption(locationHelper.getDefaultOption());
       locationHelper.registerListener(locationListener);
       locationHelper.start();
       locationHelper.requestLocation();
    }
    public void start(){
        handler.sendEmptyMessage(startWhat);
    }

    public void setListener(RunProgressListener listener) {
        this.listener = listener;
    }

    public void stop(){
        // Pending starts are removed first so a queued start cannot restart the loop after stop.
        // The client of the last round is stopped too, so no more points come in while paused.
        handler.removeMessages(startWhat);
        if(locationHelper!=null)locationHelper.stop();
        handler.sendEmptyMessage(stopWhat);
    }
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
