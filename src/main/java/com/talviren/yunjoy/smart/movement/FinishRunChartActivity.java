package com.talviren.yunjoy.smart.movement;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.base.FragmentBase;
import com.talviren.yunjoy.smart.movement.db.RunData;
import com.talviren.yunjoy.smart.movement.db.RunDataDao;
import com.talviren.yunjoy.view.ChartView;

import java.text.DecimalFormat;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Chart page hosted by FinishRunActivity. It takes the run record from the host and fills the
 * charts on the UI thread once the charts are attached.
 */
@ContentView(R.layout.act_chart)
public class FinishRunChartActivity extends FragmentBase {
    @ViewInject(R.id.view_speed)
    ChartView speedChart;
    @ViewInject(R.id.view_kal)
    ChartView kalChart;
    @ViewInject(R.id.view_distance)
    ChartView distanceChart;
    RunData runRecordData;
    RunDataDao chartHelper;
    
    private FinishRunActivity finishActivity;
    /**
     * One decimal place, e.g. 3.46 formats as "3.5".
     */
    DecimalFormat distanceFormat = new DecimalFormat("#0.0");

    private void loadChartsAsync() {
        speedChart.post(new ChartDataLoader(this));
    }

    @Override
    public void initViews() {
        super.initViews();
        chartHelper = new RunDataDao(this.getActivity());
        // The cast requires the host to be FinishRunActivity; any other host throws
        // ClassCastException.
        finishActivity = (FinishRunActivity) this.getActivity();
        runRecordData = finishActivity.getRecord();
        loadChartsAsync();
    }
}
