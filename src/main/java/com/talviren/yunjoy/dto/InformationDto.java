/*
 * Carries one discovery item: id, title, text, image address and read count. It has getters only,
 * so its fields are filled by deserialisation.
 */
package com.talviren.yunjoy.dto;

import java.io.Serializable;

/**
 * 发现消息: 发现列表的一项, 也是推送透传消息的内容 (JSON)
 */
public class InformationDto implements Serializable {

	/**
	 * A fixed serialisation version keeps serialised instances readable by this class.
	 */
	private static final long serialVersionUID = 1L;

	private Integer id;

	private String title;

	private String content;

	/**
	 * 图片地址
	 */
	private String img;

	/**
	 * 阅读次数
	 */
	private Integer readCount;

	public Integer getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImg() {
		return img;
	}

	/**
	 * May be null; InformationAdapter shows 0 in that case.
	 */
	public Integer getReadCount() {
		return readCount;
	}

	@Override
	public String toString() {
		return "InformationDto [id=" + id + ", title=" + title + ", content=" + content + ", img=" + img
				+ ", readCount=" + readCount + "]";
	}
}
