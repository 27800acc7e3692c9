/*
 * Abstract BaseAdapter subclass that adds no members of its own.
 */
package com.talviren.yunjoy.view;

import android.widget.BaseAdapter;

public abstract class WheelBaseAdapter extends BaseAdapter {

}
