/*
 * Handles the server reply to a usage-time upload sent by UseTimeService: on a success code it
 * deletes the stored records that were counted, using the record list and cutoff time that the
 * service kept in its fields when it sent the upload.
 */
package com.talviren.yunjoy.usetime.service;

import android.util.Log;

import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.dto.UseTimeDto;
import com.talviren.yunjoy.resp.BaseResponse;

class UploadResultCallback extends ResponseCallback<BaseResponse> {
	final UseTimeService service;

	public UploadResultCallback(UseTimeService service) {
		super(BaseResponse.class, service.getApplicationContext());
		this.service = service;
	}

	public void onResultFail(Object client, BaseResponse response) {
		super.onResultFail(client, response);
	}

	public void onResultSuccess(Object client, BaseResponse result) {
		super.onResultSuccess(client, result);
		// Only reCode "0" counts as accepted. With any other code, every record is kept for the
		// next upload.
		if (!"0".equals(result.getReCode())) return;

		for (int i = 0; i < service.useTimeList.size(); i++) {
			UseTimeDto dto = service.useTimeList.get(i);
			if (dto.getDate() <= service.cutoffTime) {
				service.useTimeStore.deleteById(dto.getId());
			}
		}

		Log.d(getClass().getCanonicalName(), "上传时间："
				+ service.useTimeList);
	}

	public void onStarted() {
		setShowProgress(false);
		super.onStarted();
	}
}
