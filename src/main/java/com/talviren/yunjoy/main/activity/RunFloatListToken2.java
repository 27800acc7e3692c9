/*
 * Captures List<Float> as a runtime type, so Gson can deserialize a JSON array into floats.
 */
package com.talviren.yunjoy.main.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class RunFloatListToken2 extends TypeToken<List<Float>> {
    final RunActivity activity;

    RunFloatListToken2(RunActivity activity) {
        this.activity = activity;
    }
}
