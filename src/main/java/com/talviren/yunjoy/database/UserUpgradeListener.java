/*
 * When xUtils runs an upgrade, drops the user table instead of migrating it, so saved users are
 * discarded.
 */
package com.talviren.yunjoy.database;

import com.talviren.yunjoy.dto.UserDto;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

class UserUpgradeListener implements DbManager.DbUpgradeListener {
	
	final UserDao dao;
	
	UserUpgradeListener(UserDao dao){
		this.dao = dao;
	}

	@Override
	public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
		try {
			db.dropTable(UserDto.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
