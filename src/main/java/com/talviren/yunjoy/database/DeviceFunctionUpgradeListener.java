/*
 * When xUtils runs an upgrade, drops the device function table rather than migrating its rows, so
 * all stored functions are lost. Errors are only printed.
 */
package com.talviren.yunjoy.database;

import com.talviren.yunjoy.dto.DeviceFunctionDto;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

class DeviceFunctionUpgradeListener implements
		DbManager.DbUpgradeListener {

	final DeviceFunctionDao dao;

	DeviceFunctionUpgradeListener(DeviceFunctionDao dao) {
		this.dao = dao;
	}

	@Override
	public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
		try {
			db.dropTable(DeviceFunctionDto.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
