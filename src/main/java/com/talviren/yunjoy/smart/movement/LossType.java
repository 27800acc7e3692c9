/*
 * Goal kinds with string codes that other classes compare against lossType strings using equals.
 */
package com.talviren.yunjoy.smart.movement;

public enum LossType {
	//损耗单位（1：距离（km）；2：卡路里）
    TIME("0"),DISTANCE("1"),KAL("2");
    
    private String value;
    
    LossType(String value){
    	this.value = value;
    }

	public String getValue() {
		return value;
	}

}
