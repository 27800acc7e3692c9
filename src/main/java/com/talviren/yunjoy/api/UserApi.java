/*
 * Turns account, device and advertising actions into server requests. Each method builds params
 * for one endpoint, adds form fields under the server's field names and sends them as GET or POST
 * through the base class. The caller's ResponseCallback then parses the reply into the matching
 * response type. The constructor is private, so callers go through getInstance.
 */
package com.talviren.yunjoy.api;

import android.util.Log;

import com.talviren.yunjoy.resp.AdInfoResponse;
import com.talviren.yunjoy.resp.BaseResponse;
import com.talviren.yunjoy.resp.FindInfoResponse;
import com.talviren.yunjoy.resp.FunctionResponse;
import com.talviren.yunjoy.resp.HeadImgResponse;
import com.talviren.yunjoy.resp.UpdateResponse;
import com.talviren.yunjoy.resp.UserInfoResponse;

import java.io.File;

import org.xutils.http.RequestParams;

public class UserApi extends ApiClientBase {

	private UserApi() {
	}

	/**
	 * Created by getInstance on first use and then kept in this static field.
	 */
	private static UserApi instance = null;

	public static UserApi getInstance() {
		if (instance == null) {
			synchronized (UserApi.class) {
				instance = new UserApi();
			}
		}
		return instance;
	}

	/**
	 * Sent as GET. start and limit are passed through unchanged as query parameters.
	 */
	public void find(int start, int limit, ResponseCallback<FindInfoResponse> callback) {
		RequestParams params = buildParams(ApiEndpoint.FIND);
		params.addParameter("start", start);
		params.addParameter("limit", limit);
		getRequest(params, callback);
	}

	public void getUserInfo(int userId, ResponseCallback<UserInfoResponse> callback) {
		RequestParams params = buildParams(ApiEndpoint.GET_USER_INFO);
		params.addParameter("userId", userId);
		getRequest(params, callback);
	}

	/**
	 * Uploads the image as a multipart POST. userId goes in as a form part and the file under the
	 * part name "ImgFile".
	 */
	public void updateHeadImg(int userId, File file, ResponseCallback<HeadImgResponse> callback) {
		RequestParams params = buildParams(ApiEndpoint.UPDATE_HEADIMG);
		params.setMultipart(true);
		params.addParameter("userId", userId);
		params.addBodyParameter("ImgFile", file, "text");
		postRequest(params, callback);
	}

	/**
	 * The time argument is sent under the field name "minutes". days is passed as the caller
	 * formats it.
	 */
	public void useTime(int userId, String days, int time, ResponseCallback<BaseResponse> callback) {
		RequestParams params = buildParams(ApiEndpoint.USE_TIME);
		params.addParameter("userId", userId);
		params.addParameter("days", days);
		params.addParameter("minutes", time);
		postRequest(params, callback);
	}

	public void feedBack(int userId, String content, ResponseCallback<BaseResponse> callback) {
		RequestParams params = buildParams(ApiEndpoint.FEED_BACK);
		params.addParameter("userId", userId);
		params.addParameter("content", content);
		postRequest(params, callback);
	}

	public void bindNewPhone(int userId, String phone, String code, ResponseCallback<BaseResponse> callback) {
		RequestParams params = buildParams(ApiEndpoint.BIND_NEW_PHONE);
		params.addParameter("userId", userId);
		params.addParameter("phone", phone);
		params.addParameter("code", code);
		postRequest(params, callback);
	}

	/**
	 * Only nickName is left out when null. The other profile fields are added whatever their
	 * value, so each request carries all of them.
	 */
	public void modifyData(int userId, String nickName, String gender, String birth, String height, String weight, String address,
			ResponseCallback<UserInfoResponse> callback) {
		RequestParams params = buildParams(ApiEndpoint.MODIFY_DATA);
		params.addParameter("userId", userId);
		if (nickName != null) {
			params.addParameter("nickName", nickName);
		}

		params.addParameter("gender", gender);
		params.addParameter("birth", birth);
		params.addParameter("height", height);
		params.addParameter("weight", weight);
		params.addParameter("address", address);
		postRequest(params, callback);
	}

	/**
	 * A GET with no fields beyond the common parameters that getRequest adds.
	 */
	public void checkUpdate(ResponseCallback<UpdateResponse> callback) {
		RequestParams params = buildParams(ApiEndpoint.UPDATE);
		getRequest(params, callback);
	}

	/**
	 * The device code goes out under the field name "deviceCode".
	 */
	public void getDeviceFunction(String code, ResponseCallback<FunctionResponse> callback) {
		RequestParams params = buildParams(ApiEndpoint.GET_DEVICE_FUNCTION);
		params.addParameter("deviceCode", code);
		getRequest(params, callback);
	}

	/**
	 * The password is sent under "loginPwd", the same field name regist and resetPwd use.
	 * modifyPwd uses it for the old password.
	 */
	public void login(String phone, String pwd, ResponseCallback<UserInfoResponse> callback) {
		RequestParams params = buildParams(ApiEndpoint.LOGIN);
		params.addParameter("phone", phone);
		params.addParameter("loginPwd", pwd);
		postRequest(params, callback);
	}

	public void resetPwd(String phone, String pwd, String code, ResponseCallback<BaseResponse> callback) {
		RequestParams params = buildParams(ApiEndpoint.RESET_PWD);
		params.addParameter("phone", phone);
		params.addParameter("loginPwd", pwd);
		params.addParameter("code", code);
		postRequest(params, callback);
	}

	/**
	 * All seven values are sent as given, with no null checks, unlike modifyData's nickName.
	 */
	public void bindThird(String thirdId, String thirdType, String thirdName, String phone, String headImg, String gender, String code,
			ResponseCallback<UserInfoResponse> callback) {
		RequestParams params = buildParams(ApiEndpoint.BIND_THIRD);
		params.addParameter("thirdId", thirdId);
		params.addParameter("thirdType", thirdType);
		params.addParameter("thirdName", thirdName);
		params.addParameter("phone", phone);
		params.addParameter("headImg", headImg);
		params.addParameter("gender", gender);
		params.addParameter("code", code);
		postRequest(params, callback);
	}

	/**
	 * Sends the name under "deviceName" for the given user.
	 */
	public void useDeviceName(int userId, String name, ResponseCallback<BaseResponse> callback) {
		RequestParams params = buildParams(ApiEndpoint.USE_DEVICE_NAME);
		params.addParameter("userId", userId);
		params.addParameter("deviceName", name);
		postRequest(params, callback);
	}

	/**
	 * The old password goes under "loginPwd" and the new one under "newPwd".
	 */
	public void modifyPwd(int userId, String pwdOld, String pwdNew, ResponseCallback<BaseResponse> callback) {
		RequestParams params = buildParams(ApiEndpoint.MODIFY_PWD);
		params.addParameter("userId", userId);
		params.addParameter("loginPwd", pwdOld);
		params.addParameter("newPwd", pwdNew);
		postRequest(params, callback);
	}

	/**
	 * Unlike find, getUserInfo, checkUpdate and getDeviceFunction, this fetch is sent as POST. It
	 * carries no fields of its own.
	 */
	public void getAd(ResponseCallback<AdInfoResponse> callback) {
		RequestParams params = buildParams(ApiEndpoint.GET_AD);
		postRequest(params, callback);
	}

	/**
	 * type is passed through unchanged alongside the phone number.
	 */
	public void getCode(String phone, String type, ResponseCallback<BaseResponse> callback) {
		RequestParams params = buildParams(ApiEndpoint.GET_CODE);
		params.addParameter("phone", phone);
		params.addParameter("type", type);
		postRequest(params, callback);
	}

	public void verifyCode(String phone, String code, ResponseCallback<BaseResponse> callback) {
		RequestParams params = buildParams(ApiEndpoint.VERIFY_CODE);
		params.addParameter("phone", phone);
		params.addParameter("code", code);
		postRequest(params, callback);
	}

	/**
	 * Same field names as verifyCode; only the endpoint differs.
	 */
	public void verifyOldPhone(String phone, String code, ResponseCallback<BaseResponse> callback) {
		RequestParams params = buildParams(ApiEndpoint.VERIFY_OLD_PHONE);
		params.addParameter("phone", phone);
		params.addParameter("code", code);
		postRequest(params, callback);
	}

	/**
	 * Logs a marker, then builds the same fields as login against the registration endpoint.
	 */
	public void regist(String phone, String pwd, ResponseCallback<UserInfoResponse> callback) {
		Log.i(this.getClass().getCanonicalName(), "注册");
		RequestParams params = buildParams(ApiEndpoint.REGIST);
		params.addParameter("phone", phone);
		params.addParameter("loginPwd", pwd);
		postRequest(params, callback);
	}

	/**
	 * Only the third-party id and type are sent; bindThird carries the fuller set of fields.
	 */
	public void loginThird(String thirdId, String thirdType, ResponseCallback<UserInfoResponse> callback) {
		RequestParams params = buildParams(ApiEndpoint.LOGIN_THIRD);
		params.addParameter("thirdId", thirdId);
		params.addParameter("thirdType", thirdType);
		postRequest(params, callback);
	}

}
