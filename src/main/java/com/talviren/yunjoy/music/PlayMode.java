/*
 * Play modes, each tied to a fixed string code that getValue returns: cycle is "0", random is "1"
 * and single is "2".
 */
package com.talviren.yunjoy.music;

/**
 * 播放模式
 *
 */
public enum PlayMode {
	CYCLE("0"), // 循环播放
	RAMDON("1"), // 随机播放
	SINGLE("2"); // 单曲播放

	// 成员变量  
    private final String value;  
  
    // 构造方法  
    PlayMode(String value) {  
        this.value = value;  
    }  
  
    public String getValue() {  
        return value;  
    } 
    
}
