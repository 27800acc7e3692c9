/*
 * Records usage-time entries in the xUtils database t_usetime.db under the cache directory.
 * Entries can be saved, deleted by id and listed per user id. Each method prints and swallows
 * DbException.
 */
package com.talviren.yunjoy.database;

import android.content.Context;

import com.talviren.yunjoy.dto.UseTimeDto;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.DbManager.DaoConfig;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class UseTimeDao {

	/**
	 * 数据库版本
	 */
	private final int version = 4;
	
	/**
	 * 数据库实例
	 */
	private DbManager db = null;
	
	/**
	 * 构造函数,数据库存放在缓存目录
	 */
	public UseTimeDao(Context context) {
			db = x.getDb(new DaoConfig()
					.setDbName("t_usetime.db")
					.setDbDir(context.getCacheDir())
					.setDbVersion(version)
					.setDbUpgradeListener(new UseTimeUpgradeListener(this)));
	}
	
	public void deleteById(int id){
		try {
			db.deleteById(UseTimeDto.class, id);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public void save(UseTimeDto useTime){
		try {
			// Always inserts a new row. Nothing checks for an existing entry, so saving the same
			// data twice stores two rows.
			db.save(useTime);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public List<UseTimeDto> findByUserId(int userId){
		// Stays null if the query throws, unlike the DAOs that start from an empty list, so
		// callers must check for null.
		List<UseTimeDto> results = null;
		try {
			results = db.selector(UseTimeDto.class).where(WhereBuilder.b("userId", "=", userId)).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		return results;
	}
}
