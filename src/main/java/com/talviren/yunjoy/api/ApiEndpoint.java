/*
 * Lists the server endpoints the client calls. Each constant holds the path that buildParams
 * appends after the host and the "/CloundSystem" segment.
 */
package com.talviren.yunjoy.api;

public enum ApiEndpoint {
	LOGIN("/client/user/login"), //登录
	GET_CODE("/client/user/code"), //发送短信验证码
	VERIFY_CODE("/client/user/verify"), //验证验证码是否有效
	VERIFY_OLD_PHONE("/client/user/oldphone"), //验证旧手机号码
	BIND_NEW_PHONE("/client/user/newphone"),//更换新手机号
	MODIFY_DATA("/client/user/modify"), //个人资料修改
	MODIFY_PWD("/client/user/modifypwd"), //修改密码
	UPDATE_HEADIMG("/client/user/headImg"), //修改用户头像

	FEED_BACK("/client/user/feedback"), //意见反馈
	REGIST("/client/user/regist"), //注册
	FIND("/client/user/find"), //查找
	UPDATE("/client/version/update"), //版本更新
	LOGIN_THIRD("/client/login/third"), //第三方登录
	BIND_THIRD("/client/regist/third/bind"), //第三方账号绑定
	RESET_PWD("/client/user/resetpwd"), //重置密码
	GET_USER_INFO("/client/user/getList"), //获取用户信息

	USE_TIME("/client/user/time"), //上传设备使用时间
	GET_DEVICE_FUNCTION("/client/device/getDeviceFunction"), //获取设备功能
	USE_DEVICE_NAME("/client/user/deviceName"), //绑定设备到用户
	GET_AD("/client/ad"), //获取广告
	;

	/**
	 * Starts with a slash so it can be joined directly to the "/CloundSystem" segment.
	 */
	private final String v1Path;

	private ApiEndpoint(final String v1Path) {
		this.v1Path = v1Path;
	}

	/**
	 * Returns the stored path unchanged. Adding a constant here is all that is needed to give
	 * UserApi a new target.
	 */
	public String getPath() {
		return v1Path;
	}
}
