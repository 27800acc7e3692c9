/*
 * When xUtils runs an upgrade, drops the Bluetooth device table instead of migrating it, so all
 * saved devices are discarded. Errors are only printed.
 */
package com.talviren.yunjoy.database;

import com.talviren.yunjoy.dto.BluetoothAdvicesDto;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

class BluetoothAdvicesUpgradeListener implements
		DbManager.DbUpgradeListener {

	final BluetoothAdvicesDao dao;

	BluetoothAdvicesUpgradeListener(BluetoothAdvicesDao dao) {
		this.dao = dao;
	}

	@Override
	public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
		try {
			db.dropTable(BluetoothAdvicesDto.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
