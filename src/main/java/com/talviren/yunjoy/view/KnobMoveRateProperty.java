/*
 * Animation property that lets an animator read and write an IosSwitchView's knob move rate as a
 * float. Get and set delegate to the getter and setter of the view passed in.
 */
package com.talviren.yunjoy.view;

import android.util.Property;

class KnobMoveRateProperty extends Property<IosSwitchView, Float> {
    final IosSwitchView switchView;

    KnobMoveRateProperty(IosSwitchView switchView, Class<Float> type, String name) {
        super(type, name);
        this.switchView = switchView;
    }

    public Float getKnobMoveRate(IosSwitchView iosSwitchView) {
        return iosSwitchView.getKnobMoveRate();
    }
    
    public void setKnobMoveRate(IosSwitchView iosSwitchView, Float value) {
        iosSwitchView.setKnobMoveRate(value);
    }

    @Override
    public Float get(IosSwitchView object) {
        return this.getKnobMoveRate(object);
    }

    @Override
    public void set(IosSwitchView object, Float value) {
        this.setKnobMoveRate(object, value);
    }
}
