/*
 * Caches online music data per category id in the xUtils database t_online_music.db under the
 * cache directory. saveOrUpdate uses findByCategoryId to decide between updating the stored row,
 * under its existing id, and inserting a new one. Each method swallows DbException after printing
 * it.
 */
package com.talviren.yunjoy.database;

import android.content.Context;

import com.talviren.yunjoy.dto.OnlineMusicCacheDto;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.DbManager.DaoConfig;
import org.xutils.ex.DbException;
import org.xutils.x;

public class OnlineMusicCacheDao {
	
	private final int version = 3;
	
	/**
	 * 数据库实例
	 */
	private DbManager db = null;
	
	/**
	 * 构造函数,数据库存放在缓存目录
	 * 
	 * @param context
	 */
	public OnlineMusicCacheDao(Context context) {
		
		// A version mismatch makes xUtils call the upgrade listener, which drops the cache table.
		this.db = x.getDb(new DaoConfig()
				.setDbName("t_online_music.db")
				.setDbDir(context.getCacheDir())
				.setDbVersion(version)
				.setDbUpgradeListener(new OnlineMusicCacheUpgradeListener(this))); 
	}
	
	public OnlineMusicCacheDto findByCategoryId(long categoryId){
		OnlineMusicCacheDto result = null;
		try {
			// Returns the first cached row for the category, or null when none matches or the
			// query fails.
			result = db.selector(OnlineMusicCacheDto.class).where("categoryId", "=", categoryId).findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public List<OnlineMusicCacheDto> findAll(){
		// The empty list is returned only if db.findAll throws.
		List<OnlineMusicCacheDto> result = new ArrayList<>();
		try {
			result = db.findAll(OnlineMusicCacheDto.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 保存在线音乐缓存,分类已存在时更新,否则插入新记录
	 * 
	 * @param onlineMusicCache
	 *            待保存的缓存信息
	 */
	
	public void saveOrUpdate(OnlineMusicCacheDto onlineMusicCache) {
		try {
			// A failed lookup gives null, so the entry is inserted instead of updated.
			OnlineMusicCacheDto cache = this.findByCategoryId(onlineMusicCache.getCategoryId());
			if(cache != null){
				onlineMusicCache.setId(cache.getId());
				db.update(onlineMusicCache);
			} else{
				db.save(onlineMusicCache);
			}
			
		} catch(DbException e) {
			e.printStackTrace();
		}
	}
}
