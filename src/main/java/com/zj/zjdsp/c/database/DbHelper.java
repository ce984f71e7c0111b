/*
 * Lazily created, process-wide access point to the SDK's local database. It uses a fixed name and
 * version, allows transactions, and turns on write-ahead logging each time the database opens.
 * save and delete pass objects to the database manager and are synchronized on the single
 * instance, so writes through it run one at a time. If opening fails, db stays null and both
 * methods do nothing.
 */
package com.zj.zjdsp.c.database;

import android.content.Context;

import com.zj.zjdsp.core.config.SdkContext;

import zj.xuitls.DbManager;
import zj.xuitls.db.table.TableEntity;
import zj.xuitls.ex.DbException;
import zj.xuitls.x;

public class DbHelper {
	
	static final String DB_NAME = "zj_dsp.db";
	static final int DB_VERSION = 1;
	DbManager db;
	Context context = SdkContext.context;
	
	DbManager.DaoConfig config;
	
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile DbHelper instance;
	/**
	 * 得到唯一的实例没有则创建一个
	 */
	public static DbHelper getInstance(){
		if(instance == null){
			synchronized (DbHelper.class) {
				if(instance == null){
					instance = new DbHelper();
				}
			}
		}
		return instance;
	}
	
	private DbHelper(){
		if(config==null){
			config = new DbManager.DaoConfig()
					.setDbName(DB_NAME)
					.setDbVersion(DB_VERSION)
					.setAllowTransaction(true);
					
			config.setTableCreateListener(new DbManager.TableCreateListener() {
						
				@Override
				public void onTableCreated(DbManager db, TableEntity<?> table) {
				}
			});
					
			config.setDbOpenListener(new DbManager.DbOpenListener() {
				
				@Override
				public void onDbOpened(DbManager db) {
					// 开启WAL
                    db.getDatabase().enableWriteAheadLogging();
				}
			});
			
			// The upgrade callback is empty, so changing DB_VERSION runs no migration code here.
			config.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
				@Override
				public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
				}
			});
			
		}
				
		// A DbException while opening is swallowed and leaves db null; save and delete then skip
		// silently.
		try {
			db = x.getDb(config);
		} catch (DbException e) {
		}
	}
	
	/**
	 * 插入一行数据
	 * @param t 对象数据
	 */
	public synchronized void save(Object t){
		try {
			if(db != null){
				db.save(t);
			}
		} catch (DbException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 删除一行数据
	 * @param t 对象数据
	 */
	public synchronized void delete(Object t){
		// Unlike save, only DbException is caught here, so other exceptions from delete reach the
		// caller.
		try {
			if(db != null){
				db.delete(t);
			}
		} catch (DbException e) {
		}
	}

}
