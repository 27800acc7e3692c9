/*
 * Gson type token that carries the full List<Float> type for parsing the calorie series.
 */
package com.talviren.yunjoy.smart.movement;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class KcalListTypeToken extends TypeToken<List<Float>> {
    final ChartDataLoader loader;

    KcalListTypeToken(ChartDataLoader loader) {
        super();
        this.loader = loader;
    }
}
