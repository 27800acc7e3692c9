/*
 * Keeps one function record per device name in the xUtils database t_function.db in the cache
 * directory. saveOrUpdate looks the name up with findByDeviceName, then either updates the
 * matching row under its id or inserts a new one. DbException is printed and swallowed, so a
 * failed lookup returns null.
 */
package com.talviren.yunjoy.database;

import android.content.Context;

import com.talviren.yunjoy.dto.DeviceFunctionDto;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DeviceFunctionDao {
	/**
	 * 数据库版本
	 */
	private final int version = 2;

	/**
	 * 数据库实例
	 */
	private DbManager db = null;

	/**
	 * 构造函数,数据库存放在缓存目录
	 * 
	 * @param context
	 */
	public DeviceFunctionDao(Context context) {
			this.db = x.getDb(new DbManager.DaoConfig()
					.setDbName("t_function.db").setDbDir(context.getCacheDir())
					.setDbVersion(version)
					.setDbUpgradeListener(new DeviceFunctionUpgradeListener(this)));
	}

	public DeviceFunctionDto findByDeviceName(String deviceName) {

		DeviceFunctionDto df = null;
		try {
			df = db.selector(DeviceFunctionDto.class).where(WhereBuilder.b("deviceName", "=", deviceName)).findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return df;
	}

	/**
	 * 保存设备功能,设备名已存在时更新,否则插入新记录
	 * 
	 * @param deviceFunction
	 *            待保存的设备功能信息
	 */

	public void saveOrUpdate(DeviceFunctionDto deviceFunction) {
		try {
			// A lookup that fails returns null here, so the record is inserted.
			DeviceFunctionDto df = this.findByDeviceName(deviceFunction.getDeviceName());
			if (df != null) {
				// Reusing the stored id makes update overwrite the existing row rather than add a
				// duplicate.
				deviceFunction.setId(df.getId());
				db.update(deviceFunction);
			}else{
				db.save(deviceFunction);
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
