/*
 * Plain data holder for one function entry that can nest: childs holds entries of the same type,
 * forming a tree. It has no database annotations, unlike the entity classes in this package.
 */
package com.talviren.yunjoy.dto;

import java.util.List;

public class FunctionDto {
	// 序列号
	private Integer id;
	// 功能编号
	private String functionCode;
	// 功能名字
	private String functionName;
	// 父功能id
	private Integer parentId;
	// 父功能名字
	private String parentIdName;
	// 状态
	private String status;
	// 子功能
	private List<FunctionDto> childs;

	/**
	 * Returns the stored list itself, so changing that list changes this entry's children; it is
	 * null when never set.
	 */
	public List<FunctionDto> getChilds() {
		return childs;
	}

	public String getFunctionCode() {
		return functionCode;
	}

	public String getFunctionName() {
		return functionName;
	}

	/**
	 * id and parentId are Integer, so they are null when unset rather than 0.
	 */
	public Integer getId() {
		return id;
	}

	public Integer getParentId() {
		return parentId;
	}

	public String getParentIdName() {
		return parentIdName;
	}

	public String getStatus() {
		return status;
	}

	public void setChilds(List<FunctionDto> childs) {
		this.childs = childs;
	}

	public void setFunctionCode(String functionCode) {
		this.functionCode = functionCode;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public void setParentIdName(String parentIdName) {
		this.parentIdName = parentIdName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		// List.toString calls each child's toString, so the whole subtree is printed nested inside
		// the brackets.
		return "FunctionDto [id=" + id + ", functionCode=" + functionCode
				+ ", functionName=" + functionName + ", parentId=" + parentId
				+ ", parentIdName=" + parentIdName + ", status=" + status
				+ ", childs=" + childs + "]";
	}
}
