/*
 * Raw Comparator ordering ValuePair objects by ascending second value; any other type throws
 * ClassCastException.
 */
package com.talviren.yunjoy.view;

import java.util.Comparator;

public class ValueComparator implements Comparator {
    final ChartView chart;

    public ValueComparator(ChartView chart){
        this.chart=chart;
    }

    public int compareValues(ValuePair v1, ValuePair v2){
        // Gaps under 0.001 tie: 2.0005 − 2.0 becomes 0.5, which truncates to 0.
        return(int) (1000*(v1.getSecond()-v2.getSecond()));
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareValues((ValuePair)lhs,(ValuePair)rhs);
    }
}
