/*
 * Stores TrackDto rows in an xUtils SQLite database kept in the app's cache directory. Rows are
 * keyed for lookup by the pair albumId and orderNum. saveOrUpdate uses findByAlbumId to choose
 * between insert and update. Every method catches DbException, prints it and carries on, so
 * callers never see a database failure.
 */
package com.talviren.yunjoy.music.dto;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class OnlineMusicDao {
	/**
	 * Raising this number makes xUtils call the upgrade listener below on the next open.
	 */
	private final int DB_VERSION = 3;
	private static final String DB_NAME = "online_music_list.db";
	private DbManager dbManager;
	public OnlineMusicDao(Context context) {
		super();
		dbManager = null;
		// The database lives under getCacheDir(), so the system may delete it and the list must be
		// rebuildable.
		DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().setDbName(DB_NAME).setDbDir(context.getCacheDir()).
			    setDbVersion(DB_VERSION).setDbUpgradeListener(new DbManager.DbUpgradeListener() {
			        @Override
			        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
			            try {
			                // An upgrade drops the whole track table instead of migrating it, so
			                // every stored track is lost and the table is recreated from the
			                // TrackDto annotations.
			                db.dropTable(TrackDto.class);
			            } catch (DbException e) {
			                e.printStackTrace();
			            }
			        }
			    });
		dbManager = x.getDb(daoConfig);
	}
	public void deleteAll() {
		try {
			dbManager.delete(TrackDto.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public void deleteById(long albumId, long orderNum) {
		try {
			// Removes only rows whose albumId and orderNum both match; if nothing matches, no row
			// is deleted.
			dbManager.delete(TrackDto.class, WhereBuilder.b("albumId", "=", albumId).and("orderNum", "=", orderNum));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public List<TrackDto> findAll() {
		List<TrackDto> all = new ArrayList<TrackDto>();
		try {
			// On a DbException the empty list created above is returned; otherwise the result
			// comes straight from xUtils.
			all = dbManager.findAll(TrackDto.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return all;
	}
	/**
	 * Returns the first row matching both albumId and orderNum, or null when there is no match or
	 * the query fails.
	 */
	public TrackDto findByAlbumId(long albumId, long orderNum) {
		TrackDto trackDto = null;
	    try {
	    	trackDto = dbManager.selector(TrackDto.class).where(WhereBuilder.b("albumId", "=", albumId).and("orderNum", "=", orderNum)).findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return trackDto;
	}
	public void save(TrackDto trackDto) { 
		try {
			dbManager.save(trackDto);
		} catch (DbException e) {
			e.printStackTrace();
		} 
	}
	public void saveOrUpdate(TrackDto trackDto) { 
		try { 
			TrackDto oldTrackDto = findByAlbumId(trackDto.getAlbumId(), trackDto.getOrderNum());
			if(oldTrackDto == null) {
				dbManager.save(trackDto);
				Log.i(getClass().getCanonicalName(), "save");
			} else {
				trackDto.set_id(oldTrackDto.get_id());
				dbManager.update(trackDto);
				Log.i(getClass().getCanonicalName(), "update");
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	public void update(TrackDto trackDto) {
		try {
			dbManager.update(trackDto);
		} catch (DbException e) {
			e.printStackTrace();
		} 
	}
}
