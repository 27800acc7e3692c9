/*
 * Fills the finish screen's three charts from one run record. The record's JSON speed and calorie
 * series become ten timed points each, and up to ten records that the DAO returns for the run's
 * date become distance points. It runs when the speed chart handles the posted Runnable, reading
 * the charts, record, DAO and number format from the owning activity, which must set them before
 * posting. Any exception stops the remaining steps and is only printed.
 */
package com.talviren.yunjoy.smart.movement;

import android.util.Log;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.smart.movement.db.RunData;
import com.talviren.yunjoy.view.ValuePair;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the speed, kcal and distance chart points for the shown run, run on the UI thread.
 */
class ChartDataLoader implements Runnable {
    final FinishRunChartActivity chartActivity;

    ChartDataLoader(FinishRunChartActivity chartActivity) {
        this.chartActivity = chartActivity;
    }

    @Override
    public void run() {
        // Record i supplies distance point i+1, and records 0 and 1 also feed the distance slogan,
        // so the order the DAO returns matters.
        List<RunData> records = chartActivity.chartHelper.loadBefore(chartActivity.runRecordData.getDate());

        List<ValuePair> speedPairs = new ArrayList<ValuePair>();
        List<ValuePair> kalPairs = new ArrayList<ValuePair>();
        List<ValuePair> distancePairs = new ArrayList<ValuePair>();

        try {
            String speedJson = chartActivity.runRecordData.getSpeed();
            String calsJson = chartActivity.runRecordData.getKals();
            
            Gson gson = new Gson();

            List<Float> speeds = null;
            List<Float> cals = null;
           
            // A parse failure is only printed and leaves the list null, so the first get in the
            // loop throws and the outer catch skips every chart update below it.
            try {
                speeds = gson.fromJson(speedJson, new SpeedListTypeToken(this).getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            try {
                cals = gson.fromJson(calsJson, new KcalListTypeToken(this).getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            int time = (int) (chartActivity.runRecordData.getTime() / 10); // 采样间隔,10次总时间除以采样

            Log.d(getClass().getCanonicalName(), "speeds=" + speeds + ",cals=" + cals + ",time=" + time);

            float totalSpeed = 0f;
            float totalKal = 0f;

            // Each series must hold at least ten entries. Point i sits at time*i: a run time of
            // 600 gives time 60, so the points run from 0 to 540 while the keys end at 600.
            for (int i = 0; i < 10; i++) { // 10 samples
                // For example, 2.5 becomes 9.0.
                float speed = speeds.get(i) * 3.6F; // to km/h
                ValuePair speedPair = new ValuePair();
                speedPair.setSecond(time * i);
                speedPair.setFirst(speed);
                speedPairs.add(speedPair);

                // For example, a stored 12000 becomes 12.0 kcal.
                float kcal = cals.get(i) / 1000.0F; // stored in cal
                ValuePair kcalPair = new ValuePair();
                kcalPair.setSecond(time * i);
                kcalPair.setFirst(kcal);
                kalPairs.add(kcalPair);

                totalSpeed += speed;
                totalKal += kcal;

                // When there are fewer than ten records, the remaining points are padded with 0
                // km.
                if (records.size() > i) {
                    RunData sampleTrack = records.get(i);
                    ValuePair distancePair = new ValuePair();
                    distancePair.setSecond(i + 1);
                    distancePair.setFirst((float) sampleTrack.getDistance() / 1000.0F);
                    distancePairs.add(distancePair);
                } else { // no data
                    ValuePair distancePair = new ValuePair();
                    distancePair.setSecond(i + 1);
                    distancePair.setFirst(0.0F);
                    distancePairs.add(distancePair);
                }
            }

            chartActivity.speedChart.setKeyUnit("s");
            chartActivity.speedChart.setValues(4, 6, 8, 10);
            chartActivity.speedChart.setKeys(0, time * 5, time * 10);

            chartActivity.kalChart.setValues(2, 4, 6, 8);
            chartActivity.kalChart.setKeys(0, time * 5, time * 10);

            chartActivity.speedChart.setPoints(speedPairs);
            chartActivity.kalChart.setPoints(kalPairs);
            chartActivity.distanceChart.setPoints(distancePairs);

            // The averages divide by the fixed ten samples, so speeds summing to 90 give 9.0.
            chartActivity.speedChart.setSlogan(chartActivity.getResources().getString(R.string.track_detail_speed_avg, chartActivity.distanceFormat.format(totalSpeed / 10.0F)));
            chartActivity.kalChart.setSlogan(chartActivity.getResources().getString(R.string.track_detail_kal_avg, chartActivity.distanceFormat.format(totalKal / 10.0F)));
           
            // One record shows its own distance. Two or more show how far record 0 exceeds record
            // 1, clamped at 0, so 5200 and 3000 give 2.2. With no records the distance slogan is
            // left as it was.
            if (records.size() == 1) {
                chartActivity.distanceChart.setSlogan(chartActivity.getResources().getString(R.string.track_distance, chartActivity.distanceFormat.format(records.get(0).getDistance()/1000.0)));
            } else if (records.size() >= 2) {
                float distance = (float) ((records.get(0).getDistance() - records.get(1).getDistance()) / 1000.0);
                if (distance < 0) distance = 0;
                chartActivity.distanceChart.setSlogan(chartActivity.getResources().getString(R.string.track_distance, chartActivity.distanceFormat.format(distance)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
