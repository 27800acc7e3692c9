package com.talviren.yunjoy.smart.movement.db;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * On any version change this drops the RunData table; xUtils creates it anew on the next use.
 */
class RunDbUpgradeListener implements DbManager.DbUpgradeListener {
    final  RunDataDao dao;
    RunDbUpgradeListener(RunDataDao dao) {
        this.dao = dao;
    }
    @Override
    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
        try {
            db.dropTable(RunData.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
