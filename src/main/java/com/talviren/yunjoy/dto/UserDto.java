/*
 * Holds one user's profile and stores it as a row of t_user through xUtils column annotations.
 * Every field except the id is a String, so gender, birth date, height and weight keep whatever
 * text arrives and are not checked or converted here. toString prints every field, including the
 * phone number and address, so anything that logs a user also logs those.
 */
package com.talviren.yunjoy.dto;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 用户信息: 服务器返回的 userInfo, 也存在本地 t_user.db 里 (UserDao).
 * The id is the server's user id, so it is not generated here: saveOrUpdate inserts a new id and
 * updates a known one.
 */
@Table(name = "t_user")
public class UserDto {

	/**
	 * Set this before saving. The database never assigns it, and an int left at its default of 0
	 * would make unsaved users share key 0, so a save would overwrite the same row.
	 */
	@Column(name = "id", isId = true, autoGen = false)
	private int id;

	// 手机号
	@Column(name = "phone")
	private String phone;

	// 昵称
	@Column(name = "nickName")
	private String nickName;

	// 头像地址
	@Column(name = "img")
	private String img;

	// 性别 "1"男 "0"女
	@Column(name = "gender")
	private String gender;

	// 生日 yyyy-MM-dd
	@Column(name = "birth")
	private String birth;

	// 身高
	@Column(name = "height")
	private String height;

	// 体重
	@Column(name = "weight")
	private String weight;

	// 地址
	@Column(name = "address")
	private String address;

	// 注册时间
	@Column(name = "time")
	private String time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public String toString() {
		return "UserDto [id=" + id + ", phone=" + phone + ", nickName=" + nickName + ", img=" + img + ", gender=" + gender + ", birth=" + birth + ", height=" + height + ", weight=" + weight + ", address=" + address + ", time=" + time + "]";
	}
}
