/*
 * Mutable pair of floats, both 0 until set; ValueComparator sorts by the second.
 */
package com.talviren.yunjoy.view;

public class ValuePair {
    private float first;
    private float second;

    public float getFirst() {
        return first;
    }

    public void setFirst(float first) {
        this.first = first;
    }

    public float getSecond() {
        return second;
    }

    public void setSecond(float second) {
        this.second = second;
    }
}
