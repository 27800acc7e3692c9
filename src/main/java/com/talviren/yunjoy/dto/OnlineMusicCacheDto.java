package com.talviren.yunjoy.dto;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "t_online_music")
public class OnlineMusicCacheDto {
	@Column(name = "id", isId = true, autoGen = true)
	private int id;
	@Column(name = "categoryId")
	private long categoryId;// 分类id
	@Column(name = "cache_data")
	private String cache_data;// 缓存数据

	/**
	 * Returns the stored string unchanged; nothing here checks its format.
	 */
	public String getCache_data() {
		return cache_data;
	}

	public long getCategoryId() {
		return categoryId;
	}

	public int getId() {
		return id;
	}

	public void setCache_data(String cache_data) {
		this.cache_data = cache_data;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		// toString includes the full cached string, which can make the output long.
		return "OnlineMusicCacheDto [id=" + id + ", categoryId=" + categoryId
				+ ", cache_data=" + cache_data + "]";
	}

}
