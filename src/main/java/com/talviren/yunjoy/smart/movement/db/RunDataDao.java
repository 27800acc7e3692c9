/*
 * Wraps an xUtils DbManager for the t_rundata.db file in the app's cache directory. Every method
 * catches DbException and only prints it: save then does nothing, loadAll returns an empty list
 * and the other two return null.
 */
package com.talviren.yunjoy.smart.movement.db;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 跑步数据帮助类
 */
public class RunDataDao {
    /**
     * Raising this past the stored version triggers RunDbUpgradeListener, which drops the table
     * with all its rows.
     */
    private final int dbVersion=3;
    private DbManager db = null;
    public RunDataDao(Context context) {
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("t_rundata.db")
                .setDbDir(context.getCacheDir())
                .setDbVersion(dbVersion)
                .setDbUpgradeListener(new RunDbUpgradeListener(this));
        db = x.getDb(daoConfig);
    }

    public void save(RunData tracker){
        try {
            db.save(tracker);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<RunData> loadAll(){
        List<RunData> all = new ArrayList<>();
        try {
            all = db.findAll(RunData.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return all;
    }

    public List<RunData> loadBefore(long lastDataTime){
        List<RunData> all = null;
        try {
            // Sorted by date descending, skipping the first 10 matches at or before lastDataTime.
            all = db.selector(RunData.class).offset(10)
                    .orderBy("date", true)
                    .where(WhereBuilder.b("date", "<=", lastDataTime))
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return all;
    }

    public List<RunData> loadByDate(String date){
        List<RunData> all = null;
        try {
            // Exact string match, so date must use the yyyy-MM-dd form written by RunFinishTask.
            all = db.selector(RunData.class).where(WhereBuilder.b("simpleDate", "=", date)).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return all;
    }
}
