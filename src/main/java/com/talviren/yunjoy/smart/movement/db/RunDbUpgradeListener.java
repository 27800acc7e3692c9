package com.talviren.yunjoy.smart.movement.db;

import com.talviren.yunjoy.dto.UseTimeDto;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * On any version change this drops the UseTimeDto table. The t_rundata table itself is not touched
 * here.
 */
class RunDbUpgradeListener implements DbManager.DbUpgradeListener {
    final  RunDataDao dao;
    RunDbUpgradeListener(RunDataDao dao) {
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
