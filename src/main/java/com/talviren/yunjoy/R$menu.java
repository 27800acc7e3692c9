/*
 * Holds the single resource ID for the menu resource named main.
 */
package com.talviren.yunjoy;

public final class R$menu {
    public static final int main = 0x7f0d0000;
}
