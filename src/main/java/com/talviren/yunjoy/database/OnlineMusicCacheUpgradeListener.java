/*
 * When xUtils runs an upgrade, drops the online music cache table rather than migrating it, so
 * cached categories must be fetched again. Errors are only printed.
 */
package com.talviren.yunjoy.database;

import com.talviren.yunjoy.dto.OnlineMusicCacheDto;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

class OnlineMusicCacheUpgradeListener implements DbManager.DbUpgradeListener {
	
	final OnlineMusicCacheDao dao;
	
	OnlineMusicCacheUpgradeListener(OnlineMusicCacheDao dao){
		this.dao = dao;
	}

	@Override
	public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
		try {
			db.dropTable(OnlineMusicCacheDto.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
