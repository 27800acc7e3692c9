// Stand-in for the Baidu location SDK's LocationClient (the SDK is not served): hands on to
// Android's LocationManager. start() asks for updates from the GPS provider (when the option opens
// GPS) and the network provider, each update reaching the registered listeners on the main thread;
// requestLocation() hands them the newest last known fix.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

	private static final long UPDATE_INTERVAL_MS = 1000;

	private final LocationManager manager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final LocationListener updates = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		for (String provider : providers()) {
			try {
				manager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0, updates, Looper.getMainLooper());
			} catch (RuntimeException e) {
				// provider missing, or no location permission
			}
		}
	}

	public void stop() {
		started = false;
		manager.removeUpdates(updates);
	}

	/**
	 * @return 0 when a request was made, 1 when the client is not started
	 */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		Location newest = null;
		for (String provider : providers()) {
			try {
				Location last = manager.getLastKnownLocation(provider);
				if (last != null && (newest == null || last.getTime() > newest.getTime())) {
					newest = last;
				}
			} catch (RuntimeException e) {
				// provider missing, or no location permission
			}
		}
		if (newest != null) {
			final Location fix = newest;
			handler.post(new Runnable() {
				@Override
				public void run() {
					deliver(fix);
				}
			});
		}
		return 0;
	}

	private List<String> providers() {
		List<String> providers = new ArrayList<String>();
		if (option.openGps) {
			providers.add(LocationManager.GPS_PROVIDER);
		}
		providers.add(LocationManager.NETWORK_PROVIDER);
		return providers;
	}

	private void deliver(Location location) {
		if (!started) {
			return;
		}
		BDLocation fix = new BDLocation(location);
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(fix);
		}
	}
}
