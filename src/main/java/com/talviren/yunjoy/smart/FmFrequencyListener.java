/*
 * Turns the dial's rate into an FM frequency, shows it through the activity's formatter and sends
 * it to the remote in FM mode.
 */
package com.talviren.yunjoy.smart;

import com.talviren.yunjoy.view.OnRateChangeListener;

class FmFrequencyListener implements OnRateChangeListener {
    final FMActivity owner;

    FmFrequencyListener(FMActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onRateChanged(float rate) {
        owner.angle = rate;
        // This is a linear map with slope 1/15 starting at 87.5, so rate 300 gives 107.5, which is
        // sent as 1075.
        owner.frequency = (float) (rate * 0.06666666666666667 + 87.5);
        owner.frequencyText.setText(owner.formatter.format(owner.frequency));
        // 将数值乘以10提交
        owner.remote.sendItem(Math.round(owner.frequency * 10.0F), SmartMode.FM);
    }
}
