/*
 * Stores user records in the xUtils database t_user.db under the cache directory. Users can be
 * looked up by id, listed, saved or updated, and cleared. findLast builds on findAll and takes the
 * final element of its list. Each call prints and swallows DbException, so failures show up as
 * null or empty results.
 */
package com.talviren.yunjoy.database;

import android.content.Context;
import android.util.Log;

import com.talviren.yunjoy.dto.UserDto;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.DbManager.DaoConfig;
import org.xutils.ex.DbException;
import org.xutils.x;

public class UserDao {
	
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
	 * 
	 * @param context
	 */
	public UserDao(Context context) {
			this.db = x.getDb(new DaoConfig()
					.setDbName("t_user.db").setDbDir(context.getCacheDir())
					.setDbVersion(version)
					.setDbUpgradeListener(new UserUpgradeListener(this)));
	}

	/**
	 * 根据id查找用户
	 * 
	 * @param id
	 */
	public UserDto findById(int id) {
		UserDto user = null;
		try {
			user = db.findById(UserDto.class, id);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * 清除表数据
	 */
	public void deleteAll() {
		try {
			// Removes every user row but keeps the table.
			db.delete(UserDto.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存用户,可以通过此方法更新用户信息也可以通过此方法插入新用户
	 * 
	 * @param user
	 *            待保存的用户信息
	 */

	public void saveOrUpdate(UserDto user) {
		try {
			// The decision between insert and update is left to xUtils, which goes by the record's
			// id, not by other fields.
			db.saveOrUpdate(user);
			Log.i(this.getClass().getCanonicalName(), "saveOrUpdate");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public List<UserDto> findAll() {
		List<UserDto> users = new ArrayList<UserDto>();
		try {
			users = db.findAll(UserDto.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return users;
	}

	public UserDto findLast() {
		UserDto result = null;
		List<UserDto> users = findAll();
		// findAll applies no ordering, so the result is whichever row the query lists last. An
		// empty or null list gives null.
		if (users != null && users.size() >= 1) {
			result = users.get(users.size() - 1);
		}
		return result;
	}
}
