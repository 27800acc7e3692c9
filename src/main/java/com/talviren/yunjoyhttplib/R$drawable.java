/*
 * Holds the integer resource identifier for the launcher icon drawable.
 */
package com.talviren.yunjoyhttplib;

public final class R$drawable {
    public static final int ic_launcher=0x7f0201f1;
    public R$drawable() {}
}
