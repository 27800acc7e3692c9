/*
 * When xUtils runs an upgrade, drops the usage-time table rather than migrating it, so recorded
 * times are discarded. Errors are only printed.
 */
package com.talviren.yunjoy.database;

import com.talviren.yunjoy.dto.UseTimeDto;

import org.xutils.DbManager;
import org.xutils.DbManager.DbUpgradeListener;
import org.xutils.ex.DbException;

class UseTimeUpgradeListener implements DbUpgradeListener {

	final UseTimeDao dao;

	UseTimeUpgradeListener(UseTimeDao dao) {
		this.dao = dao;
	}

	@Override
	public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
		try {
			db.dropTable(UseTimeDto.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
