package com.talviren.yunjoy.params;

import java.util.HashMap;

public interface ParamsProvider {
    void onStart();

    void onFinish();

    HashMap<String, String> getParams();
}
