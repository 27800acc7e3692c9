/*
 * Shows one finished run from the hosting FinishRunActivity: a map with the recorded route and
 * start and end markers, plus time, calorie, distance, step and goal-progress figures. initViews
 * fetches the record, sets up the map and posts PointsLoader, which calls back into addMarker and
 * drawRoute, and then fills the text views through refreshStats. The goal label, percentage and
 * progress bar depend on the run's lossType; an unrecognised type leaves them untouched. MapView
 * pause and resume are forwarded from the fragment lifecycle.
 */
package com.talviren.yunjoy.smart.movement;

import android.content.Intent;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MarkerOptions.MarkerAnimateType;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.base.FragmentBase;
import com.talviren.yunjoy.smart.movement.db.RunData;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_result)
public class ResultFragment extends FragmentBase {
	
	@ViewInject(R.id.time) TextView timeView;
	@ViewInject(R.id.cal) TextView kalView;
	@ViewInject(R.id.distance) TextView distanceView;
	@ViewInject(R.id.steps) TextView stepsView;
	@ViewInject(R.id.percent) TextView percentView;
	@ViewInject(R.id.goal) TextView goalView;
	@ViewInject(R.id.progress_bar) ProgressBar progressBar;
	@ViewInject(R.id.map) MapView mapView;
	RunData run;
	
	private FinishRunActivity activity;
	private BaiduMap baiduMap;
	/**
	 * Holds the most recently added marker; each addMarker call replaces it.
	 */
	private Marker marker;
	
	BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.start);
	BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.drawable.end);
	/**
	 * oneDecimal gets RoundingMode.DOWN in initViews; twoDecimal keeps DecimalFormat's default
	 * HALF_EVEN rounding.
	 */
	private DecimalFormat oneDecimal = new DecimalFormat("#0.0");
	private DecimalFormat twoDecimal = new DecimalFormat("#0.00");

	public ResultFragment() {
	}

	/**
	 * Moves the map centre to the point before adding the marker, so after PointsLoader runs the
	 * map is centred on the end point. A null point is ignored.
	 */
	final void addMarker(LatLng latLng,BitmapDescriptor icon){
		if(latLng != null){
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
			baiduMap.animateMapStatus(mapStatusUpdate);
			MarkerOptions ooA = new MarkerOptions().position(latLng).icon(icon).zIndex(9).draggable(true);
			ooA.animateType(MarkerAnimateType.none);
			marker = (Marker) (baiduMap.addOverlay(ooA));
			marker.setDraggable(false);
		}
	}
	
	/**
	 * Fewer than two points cannot form a line, so nothing is drawn for them.
	 */
	void drawRoute(List<LatLng> latLngs){
		if(latLngs != null && latLngs.size()>=2){
			OverlayOptions polyline = new PolylineOptions().width(8).color(0xAA65DD16).points(latLngs);
			baiduMap.addOverlay(polyline);
		}
	}
	
	/**
	 * baiduMap must be assigned before the loader runs, because the loader adds overlays to it
	 * (posted to the UI thread).
	 */
	private void initMap(){
	    baiduMap = mapView.getMap();
	    baiduMap.setMyLocationEnabled(false);
		MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(16.0f);
		baiduMap.setMapStatus(update);
		baiduMap.setIndoorEnable(false);
		mapView.post(new PointsLoader(this));
	}
	
	/**
	 * Reads all figures from run; time is in seconds and distance in metres, converted here to km.
	 * Negative values are shown as 0.
	 */
	private void refreshStats(){
		String lossType = run.getLossType();
		double targetValue = run.getTargetValue();
		int time = run.getTime();
		double cal = run.getKal();
		double distanceKm = run.getDistance() / 1000.0;
		double rate = 0,percent = 0;
		
		timeView.setText(this.formatDuration(time));
		// Calories are stored in cal and shown in kcal. For example, 350 shows as 0.35.
		kalView.setText(twoDecimal.format(cal / 1000) + "");
		distanceView.setText(twoDecimal.format(distanceKm < 0 ? 0 : distanceKm) + "");
		stepsView.setText(run.getStep() + "");
		
		// Time goal: targetValue is in minutes. For 900 s against 30 min, rate is 900 / 60 / 30 =
		// 0.5, giving 50%. A zero target makes the division produce Infinity or NaN rather than an
		// exception, and the targetValue == 0 check forces 100%.
		if (LossType.TIME.getValue().equals(lossType)) {
			//目标值:时间
			goalView.setText(oneDecimal.format(time < 0 ? 0 : time / 60.0) + "min/" + oneDecimal.format(targetValue) + "min");
			rate = (time < 0) ? 0 : (time / 60.0 / targetValue);
			if (rate >= 1 || targetValue == 0) {
				percent = 100;
			} else {
				percent = (rate * 100);
			}
			percentView.setText(getResources().getString(R.string.history_run_percent, oneDecimal.format(percent)) + "%)");
			// intValue truncates, so 99.9% fills the bar to 99.
			progressBar.setProgress(((Double) percent).intValue());
		} else if (LossType.DISTANCE.getValue().equals(lossType)) {
			//目标值:距离
			if(targetValue > 1){
				goalView.setText(oneDecimal.format(distanceKm < 0 ? 0 : distanceKm * 1000) + "m/" + oneDecimal.format(targetValue) + "km");
				rate = (distanceKm < 0) ? 0 : ((targetValue > 0) ? (distanceKm / targetValue) : 0);
			}else{
				goalView.setText(oneDecimal.format(distanceKm < 0 ? 0 : distanceKm * 1000) + "m/" + oneDecimal.format(targetValue * 1000) + "m");
				rate = (distanceKm < 0) ? 0 : ((targetValue > 0) ? (distanceKm / targetValue) : 0);
			}
			if (rate >= 1 || targetValue == 0) {
				percent = 100;
			} else {
				percent = (rate * 100);
			}
			percentView.setText(getResources().getString(R.string.history_run_percent, oneDecimal.format(percent)) + "%)");
			progressBar.setProgress(((Double) percent).intValue());
		} else if (LossType.KAL.getValue().equals(lossType)) {
			//目标值:卡路里
			if(targetValue > 1){
				goalView.setText(oneDecimal.format(cal < 0 ? 0 : cal) + "cal/" + oneDecimal.format(targetValue) + "kcal");
				rate = (cal < 0) ? 0 : ((targetValue > 0) ? (cal / targetValue/1000) : 0);
			}else{
				goalView.setText(oneDecimal.format(cal < 0 ? 0 : cal) + "cal/" + oneDecimal.format(targetValue * 1000) + "cal");
				rate = (cal < 0) ? 0 : ((targetValue > 0) ? (cal / targetValue/1000) : 0);
			}
			if (rate >= 1 || targetValue == 0) {
				percent = 100;
			} else {
				percent = (rate * 100);
			}
			percentView.setText(getResources().getString(R.string.history_run_percent, oneDecimal.format(percent)) + "%)");
			progressBar.setProgress(((Double) percent).intValue());
		}
	
	}
	
	/**
	 * Splits seconds into hours, minutes and seconds; 3725 becomes 01:02:05. Under an hour, h
	 * stays 0.
	 */
	public String formatDuration(int runSeconds) {
		int mi = runSeconds / 60;
		int h = 0;
		if (mi >= 60) {
			h = mi / 60;
			mi = mi % 60;
		}
		int sec = runSeconds % 60;
		return String.format("%02d:%02d:%02d", h, mi, sec);
	}
	
	@Override
	public void initViews() {
		super.initViews();
		// The host must be a FinishRunActivity. run is read before initMap because the loader
		// it posts reads run.
		this.activity = (FinishRunActivity)this.getActivity();
		run = activity.getRecord();
		this.initMap();
		// This runs before refreshStats, so the stats shown round down.
		oneDecimal.setRoundingMode(RoundingMode.DOWN);
		this.refreshStats();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(this.getClass().getCanonicalName(),"ResultFragment onActivityResult");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(this.getClass().getCanonicalName(),"ResultFragment onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d(this.getClass().getCanonicalName(),"ResultFragment onDestroyView");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Forwards the pause to the MapView so it follows the fragment lifecycle.
		mapView.onPause();
		Log.d(this.getClass().getCanonicalName(),"ResultFragment onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Forwards resume to the MapView, matching the pause in onPause.
		mapView.onResume();
		Log.d(this.getClass().getCanonicalName(),"ResultFragment onResume");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(this.getClass().getCanonicalName(),"ResultFragment onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d(this.getClass().getCanonicalName(),"ResultFragment onStop");
	}

}
