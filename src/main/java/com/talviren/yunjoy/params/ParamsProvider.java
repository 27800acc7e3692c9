/*
 * Declares connection start and finish hooks and supplies string function parameters.
 */
package com.talviren.yunjoy.params;

import java.util.HashMap;

public interface ParamsProvider {
    void onConnectStart();

    void onFinish();

    HashMap<String, String> getFunctionParams();
}
