/*
 * Animation property that lets an animator read and write an IosSwitchView's knob expand rate as a
 * float. Get and set delegate to the getter and setter of the view passed in.
 */
package com.talviren.yunjoy.view;

import android.util.Property;

class KnobExpandRateProperty extends Property<IosSwitchView, Float> {
    final IosSwitchView switchView;

    KnobExpandRateProperty(IosSwitchView switchView, Class<Float> type, String name) {
        super(type, name);
        this.switchView = switchView;
    }

    public Float getKnobExpandRate(IosSwitchView iosSwitchView) {
        return iosSwitchView.getKnobExpandRate();
    }
    
    public void setKnobExpandRate(IosSwitchView iosSwitchView, Float value) {
        iosSwitchView.setKnobExpandRate(value);
    }

    @Override
    public Float get(IosSwitchView object) {
        return this.getKnobExpandRate(object);
    }

    @Override
    public void set(IosSwitchView object, Float value) {
        this.setKnobExpandRate(object, value);
    }
}
