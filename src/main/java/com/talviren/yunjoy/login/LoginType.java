/*
 * Maps each third-party login provider to the string code returned by getValue.
 */
package com.talviren.yunjoy.login;

public enum LoginType {

    TENCENT("0"),
    WECHAT("1"),
    WEIBO("2");

    private final String value;

    private LoginType(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

}
