/*
 * Keeps the app's SQLite file train.db at a fixed path and hands out xUtils DbUtils handles for it
 * through one lazily built instance. copyDBToDatabases seeds the file from the bundled asset of
 * the same name, and initDB makes sure the CourseNType and SearchEntity tables exist. Call the
 * copy before initDB: once initDB has opened train.db, the file exists and the copy is skipped.
 */
package com.talraro.train.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.talraro.train.entity.CourseNType;
import com.talraro.train.entity.SearchEntity;
import com.talraro.train.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DbUtilsManage {
	/**
	 * volatile lets a thread that sees a non-null instance also see it fully constructed, which
	 * the unlocked first check in getInstance relies on.
	 */
	private static volatile DbUtilsManage instance = null;
	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "train.db";
	private static final String DB_FILEDIR = "/data/data/com.talraro.train/databases/";
	private DbUtils.DbUpgradeListener mDbUpgradeListener = new DbUtils.DbUpgradeListener() {

		@Override
		public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
		}
	};

	/**
	 * The outer check skips the lock once the instance exists, and the inner check stops two
	 * threads that both passed the outer check from each building one.
	 */
	public static DbUtilsManage getInstance() {
		if (instance == null) {
			synchronized (DbUtilsManage.class) {
				if (instance == null) {
					instance = new DbUtilsManage();
				}
			}
		}
		return instance;
	}

	public DbUtils getDb(Context context) {
		return DbUtils.create(context, DB_FILEDIR, DB_NAME, DB_VERSION, mDbUpgradeListener);
	}

	public void initDB(Context context) {
		// Every handle here uses the same directory, name, version and listener as getDb, so both
		// open the same file.
		DbUtils db = DbUtils.create(context, DB_FILEDIR, DB_NAME, DB_VERSION, mDbUpgradeListener);
		// A DbException on the first table skips the second one, and it is only printed.
		try {
			db.createTableIfNotExist(CourseNType.class);
			db.createTableIfNotExist(SearchEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the handle even when table creation fails.
			db.close();
		}
	}

	/**
	 * 内置数据库表copy至 data/data/com.talraro.train/databases/
	 */
	public void copyDBToDatabases(Context context) {
		// train.db不存在时，复制内置的train.db
		String outFileName = DB_FILEDIR + DB_NAME;
		try {
			File file = new File(DB_FILEDIR);
			// The copy runs whenever train.db is missing, also into a directory that exists.
			if (!new File(outFileName).exists()) {
				if (!file.mkdirs()) {
					file.mkdirs();
				}

				LogUtil.e("copy DB to databases", "复制数据库表");
				// Opening the asset can throw IOException before any output file exists, so the
				// delete in the catch then has nothing to remove.
				InputStream myInput = context.getAssets().open(DB_NAME);// 获得assets资源
				try {
					OutputStream myOutput = new FileOutputStream(outFileName);// 输出到的目录
					try {
						byte[] buffer = new byte[1024];
						int length;
						// read returns -1 at end of stream, which ends the loop. A 2500-byte asset
						// is written as 1024, 1024 and 452 bytes.
						while ((length = myInput.read(buffer)) > 0) {
							myOutput.write(buffer, 0, length);
						}
						myOutput.flush();
					} finally {
						// The nested finally blocks close the output first and then the input,
						// each even if the copy throws.
						myOutput.close();
					}
				} finally {
					myInput.close();
				}
			} else {
				LogUtil.e("copy DB to databases", "数据库表已存在");
			}
		} catch (IOException e) {
			// A failed copy is logged and its partial file deleted, so initDB creates the database
			// empty instead of opening a partial copy; the caller is not told.
			LogUtil.e("copy DB to databases", e.getMessage());
			new File(outFileName).delete();
		}
	}
}
