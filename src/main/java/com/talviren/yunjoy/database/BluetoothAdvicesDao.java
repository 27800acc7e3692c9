/*
 * Stores Bluetooth device records in an xUtils SQLite database, t_advices.db, in the app's cache
 * directory. saveOrUpdate uses findByAddress to find a row with the same address. If one exists,
 * its id is copied onto the given record and the row is updated; otherwise the record is inserted.
 * Every method catches DbException and prints the stack trace. On failure, findAll returns an
 * empty list and findByAddress returns null.
 */
package com.talviren.yunjoy.database;

import android.content.Context;
import android.util.Log;

import com.talviren.yunjoy.dto.BluetoothAdvicesDto;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class BluetoothAdvicesDao {
	/**
	 * 数据库版本
	 */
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
	public BluetoothAdvicesDao(Context context) {
			// When the version here differs from the stored one, xUtils calls the upgrade
			// listener, which drops the table, so stored devices are lost.
			this.db = x.getDb(new DbManager.DaoConfig()
					.setDbName("t_advices.db").setDbDir(context.getCacheDir())
					.setDbVersion(version)
					.setDbUpgradeListener(new BluetoothAdvicesUpgradeListener(this)));
	}

	public List<BluetoothAdvicesDto> findAll() {
		List<BluetoothAdvicesDto> result = new ArrayList<BluetoothAdvicesDto>();
		try {
			result = db.findAll(BluetoothAdvicesDto.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * 保存蓝牙设备,地址已存在时更新,否则插入新记录
	 * 
	 * @param advice
	 *            待保存的蓝牙设备信息
	 */

	public void saveOrUpdate(BluetoothAdvicesDto advice) {
		try {
			// Matching is by address only. The incoming id is overwritten so that update targets
			// the existing row.
			BluetoothAdvicesDto existing = this.findByAddress(advice.getAddress());
			if (existing != null) {
				advice.setId(existing.getId());
				db.update(advice);
				Log.i(this.getClass().getCanonicalName(),
						"BluetoothAdvicesDao update");
			} else {
				db.save(advice);
				Log.i(this.getClass().getCanonicalName(),
						"BluetoothAdvicesDao save");
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据设备地址删除蓝牙设备
	 * 
	 * @param address
	 */
	public void deleteByAddress(String address) {
		try {
			// Removes every row whose address equals the given one. If none matches, nothing
			// changes.
			db.delete(BluetoothAdvicesDto.class, WhereBuilder.b("address", "=", address));
			Log.i(this.getClass().getCanonicalName(),
					"BluetoothAdvicesDao deleteByname");
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过设备地址查找蓝牙设备
	 * 
	 * @param deviceId
	 */
	public BluetoothAdvicesDto findByAddress(String deviceId) {
		BluetoothAdvicesDto result = null;
		try {
			result = db
					.selector(BluetoothAdvicesDto.class)
					.where("address", "=", deviceId).findFirst();
			Log.i(this.getClass().getCanonicalName(), "BluetoothAdvicesDao findByAddress");
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}

}
