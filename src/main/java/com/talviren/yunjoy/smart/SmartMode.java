/*
 * Five smart-control modes, each holding a string code from "0" to "4" in declaration order.
 */
package com.talviren.yunjoy.smart;

public enum SmartMode {
    FM("0"), LIGHT("1"), VEHICLE("2"), LANGUAGE("3"), MUSIC("4");
    private String code;

    SmartMode(String code) {
        this.code = code;
    }
}
