/*
 * Flattens the server's function tree into one code-to-name map, saves it as JSON under the device
 * name and hands it to the activity. The activity's functionCodes field also acts as the flag for
 * whether a speaker manager exists: null means no manager yet. So the first successful list
 * creates one, and later lists only replace the map.
 */
package com.talviren.yunjoy.main.activity;

import android.util.Log;

import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.dto.DeviceFunctionDto;
import com.talviren.yunjoy.dto.FunctionDto;
import com.talviren.yunjoy.resp.FunctionResponse;

import java.util.HashMap;
import java.util.List;

/**
 * Keeps the speaker's function list from the server: every function code of the tree, stored for
 * the device name with today's date. The first list for a connection also creates the manager.
 */
class FunctionListCallback extends ResponseCallback<FunctionResponse> {
    final SmartActivity activity;
    private final String deviceName;

    FunctionListCallback(SmartActivity activity, String deviceName) {
        super(FunctionResponse.class, activity);
        this.activity = activity;
        this.deviceName = deviceName;
    }

    /**
     * Depth-first walk: each node's code goes in before its children's. A code that appears twice
     * keeps the name seen last, and a null child list ends that branch.
     */
    private void addCodes(HashMap<String, String> codes, List<FunctionDto> functions) {
        if (functions == null) {
            return;
        }
        for (FunctionDto function : functions) {
            codes.put(function.getFunctionCode(), function.getFunctionName());
            addCodes(codes, function.getChilds());
        }
    }

    @Override
    public void onResultSuccess(Object arg0, FunctionResponse result) {
        HashMap<String, String> codes = new HashMap<String, String>();
        addCodes(codes, result.getFunctions());
        Log.d("SmartActivity", "设备功能：functionCodeMap=" + codes);

        DeviceFunctionDto dto = new DeviceFunctionDto();
        dto.setDeviceName(deviceName);
        dto.setFunction(activity.gson.toJson(codes));
        dto.setDate(System.currentTimeMillis());
        activity.deviceFunctionDao.saveOrUpdate(dto);

        // This is read before the assignment below because afterwards functionCodes is never null,
        // and the manager would then never be created.
        boolean managerCreated = activity.functionCodes != null;
        activity.functionCodes = codes;
        if (!managerCreated) {
            activity.createBluzManager();
        }
    }
}
