/*
 * Editable profile fields, each carrying a fixed integer code from 1 to 5.
 */
package com.talviren.yunjoy.mine;

public enum EditField{
	NICK_NAME(1),
	GENDER(2),
	BIRTH(3),
	HIGHT(4),
	WEIGHT(5);

	private final int value;
	EditField(int value){
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
