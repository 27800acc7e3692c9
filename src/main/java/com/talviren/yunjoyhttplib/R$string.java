/*
 * Integer resource identifiers for the app name, the loading text and the network error strings.
 */
package com.talviren.yunjoyhttplib;

public final class R$string {
    public static final int app_name=0x7f0a0012;
    public static final int loading=0x7f0a001e;
    public static final int network_connection_timeout=0x7f0a001f;
    public static final int please_check_the_network=0x7f0a0020;
    public R$string() {}
}
