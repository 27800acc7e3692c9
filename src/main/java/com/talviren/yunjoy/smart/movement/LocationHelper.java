/*
 * Wraps one Baidu LocationClient, built in the constructor with a lazily cached default option,
 * and exposes start, stop, option changes and listener registration on it. The lock serialises
 * creating, starting and stopping the client. After stop, client is null, so a later start on the
 * same helper does nothing.
 */
package com.talviren.yunjoy.smart.movement;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

public class LocationHelper {
	
	private LocationClient client = null;
	
	private LocationClientOption option;
	private LocationClientOption defaultOption;
	private Object lock = new Object();
	
	public LocationHelper(Context context){
		synchronized (lock) {
			if(client == null){
				client = new LocationClient(context);
				client.setLocOption(getDefaultOption());
			}
		}
	}
	
	public int requestLocation(){
		return client.requestLocation();
	}
	
	/**
	 * Registers only a non-null listener and reports whether it did.
	 */
	public boolean registerListener(BDLocationListener listener){
		boolean result = false;
		if(listener != null){
			client.registerLocationListener(listener);
			result = true;
		}
		return result;
	}
	
	/**
	 * Returns false and changes nothing on a null option; otherwise a running client is stopped
	 * before the option is applied, and it is not restarted here, so callers must call start
	 * again.
	 */
	public boolean setOption(LocationClientOption option){
		boolean result = false;
		if(option != null){
			if(client.isStarted()){
				client.stop();
			}
			this.option = option;
			client.setLocOption(this.option);
			result = true;
		}
		return result;
	}
	
	public LocationClientOption getDefaultOption(){
		if(this.defaultOption == null){
			defaultOption = new LocationClientOption();
			
	        defaultOption.setLocationMode(LocationMode.Hight_Accuracy);//设置定位模式：高精度
	        defaultOption.setCoorType("bd09ll");//设置返回的定位结果坐标系
	        defaultOption.setOpenGps(true);
	        defaultOption.setLocationNotify(true);
	        defaultOption.setIgnoreKillProcess(true);//设置stop的时候是否杀死定位进程
	        defaultOption.setIsNeedLocationDescribe(true);//设置是否需要位置描述信息
	        defaultOption.setIsNeedLocationPoiList(true);//设置是否需要POI结果
	        defaultOption.SetIgnoreCacheException(false);//设置是否收集CRASH信息
		}
		return defaultOption;
	}
	
	public void unregisterListener(BDLocationListener listener){
		if(listener != null){
			client.unRegisterLocationListener(listener);
		}
	}
	
	public void start(){
		synchronized (lock) {
			if(client != null && !client.isStarted()){
				client.start();
			}
		}
	}
	
	public void stop(){
		synchronized (lock) {
			if(client != null && client.isStarted()){
				client.stop();
				client = null;
			}
		}
	}
	
}
