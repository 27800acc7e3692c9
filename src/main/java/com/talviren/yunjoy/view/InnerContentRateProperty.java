/*
 * Animation property that lets an animator read and write an IosSwitchView's inner content rate as
 * a float. Get and set act on the view passed in, through that view's own getter and setter.
 */
package com.talviren.yunjoy.view;

import android.util.Property;

class InnerContentRateProperty extends Property<IosSwitchView, Float> {
    final IosSwitchView switchView;

    InnerContentRateProperty(IosSwitchView switchView, Class<Float> type, String name) {
        super(type, name);
        this.switchView = switchView;
    }

    public Float getInnerContentRate(IosSwitchView iosSwitchView) {
        return iosSwitchView.getInnerContentRate();
    }
    
    public void setInnerContentRate(IosSwitchView iosSwitchView, Float value) {
        iosSwitchView.setInnerContentRate(value);
    }

    @Override
    public Float get(IosSwitchView object) {
        return this.getInnerContentRate(object);
    }

    @Override
    public void set(IosSwitchView object, Float value) {
        this.setInnerContentRate(object, value);
    }
}
