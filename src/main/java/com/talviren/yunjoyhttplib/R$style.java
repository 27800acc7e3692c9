/*
 * Integer resource identifiers for the base and app themes.
 */
package com.talviren.yunjoyhttplib;

public final class R$style {
    public static final int AppBaseTheme=0x7f0b0077;
    public static final int AppTheme=0x7f0b0125;
    public R$style() {}
}
