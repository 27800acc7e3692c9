/*
 * Maps one row of t_advices through xUtils column annotations: a user's chosen name and icon for a
 * speaker, next to the speaker's own name and its address.
 */
package com.talviren.yunjoy.dto;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 用户为蓝牙音箱设置的名称和图标, 按设备地址保存
 */
@Table(name = "t_advices")
public class BluetoothAdvicesDto {
	/**
	 * xUtils assigns this key on insert because autoGen is true, so a row that has not been saved
	 * yet still holds 0.
	 */
	@Column(name = "id", isId = true, autoGen = true)
	private int id;
	@Column(name = "name")
	private String name;// 用户设置的名称
	@Column(name = "oldName")
	private String oldName;// 设备原名称
	@Column(name = "address")
	private String address;// 设备地址
	@Column(name = "imgUrl")
	private String imgUrl;// 自定义图标图片地址
	@Column(name = "sourceId")
	private int sourceId;// 系统图标下标, -1 为自定义图片或无

	public String getAddress() {
		return address;
	}

	public int getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getName() {
		return name;
	}

	public String getOldName() {
		return oldName;
	}

	public int getSourceId() {
		return sourceId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOldName(String oldName) {
		this.oldName = oldName;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}
}
