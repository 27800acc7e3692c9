/*
 * Captures HashMap<String, String> as a runtime type, so Gson can deserialize a JSON object into a
 * string map.
 */
package com.talviren.yunjoy.main.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class FunctionMapTypeToken extends TypeToken<HashMap<String, String>> {
    final SmartDeviceCallback outer;

    FunctionMapTypeToken(SmartDeviceCallback outer) {
        this.outer = outer;
    }
}
