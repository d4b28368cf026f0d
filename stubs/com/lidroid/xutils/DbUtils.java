// Stand-in for xUtils 2's DbUtils: a small ORM over android.database.sqlite driven by the db.annotation annotations.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Tables and columns come from @Table and @Column. The field named id is the primary key, given
 * by the table unless it is marked @NoAutoIncrement; an @Unique field is a UNIQUE column.
 * Fields may be int, Integer or String.
 */
public class DbUtils {

	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	private static final String ID = "id";

	private final SQLiteDatabase database;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Opens dbDir + dbName, creating the folder and the file when missing, and returns a new handle
	 * on each call. When the stored version is lower than dbVersion, listener runs and the version
	 * is set.
	 */
	public static DbUtils create(Context context, String dbDir, String dbName, int dbVersion, DbUpgradeListener listener) {
		File dir = new File(dbDir);
		dir.mkdirs();
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(new File(dir, dbName), null);
		DbUtils db = new DbUtils(database);
		int oldVersion = database.getVersion();
		if (oldVersion < dbVersion) {
			listener.onUpgrade(db, oldVersion, dbVersion);
			database.setVersion(dbVersion);
		}
		return db;
	}

	public void createTableIfNotExist(Class<?> entityType) throws DbException {
		try {
			createTable(entityType);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	/**
	 * Inserts the entity, creating its table when missing. Rows holding the same primary key or
	 * the same value in an @Unique column are deleted first, so one row stays: the saved one. An id
	 * that the table gives (0 or null before saving) is written back into the entity.
	 */
	public void save(Object entity) throws DbException {
		Class<?> type = entity.getClass();
		String table = tableName(type);
		try {
			createTable(type);
			database.beginTransaction();
			try {
				ContentValues values = new ContentValues();
				Field autoId = null;
				for (Field field : columns(type)) {
					String column = field.getAnnotation(Column.class).column();
					Object value = field.get(entity);
					boolean isId = field.getName().equals(ID);
					if (isId && field.getAnnotation(NoAutoIncrement.class) == null
							&& (value == null || ((Integer) value).intValue() == 0)) {
						// Left to the table
						autoId = field;
						continue;
					}
					if (value != null && (isId || field.getAnnotation(Unique.class) != null)) {
						database.delete(quote(table), quote(column) + " = ?", new String[] { value.toString() });
					}
					if (value == null) {
						values.putNull(column);
					} else if (value instanceof Integer) {
						values.put(column, (Integer) value);
					} else {
						values.put(column, (String) value);
					}
				}
				long rowId = database.insertOrThrow(quote(table), null, values);
				if (autoId != null) {
					autoId.set(entity, Integer.valueOf((int) rowId));
				}
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	/** Every row of the entity's table, in the order stored; empty when the table does not exist. */
	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return findAll(Selector.from(entityType));
	}

	/** The rows that selector picks; empty when the table does not exist. */
	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		Class<T> type = (Class<T>) selector.getEntityType();
		List<T> list = new ArrayList<T>();
		try {
			if (!tableExists(tableName(type))) {
				return list;
			}
			List<Field> fields = columns(type);
			Cursor cursor = database.rawQuery(selector.getSql(), selector.getArgs());
			try {
				while (cursor.moveToNext()) {
					T entity = type.getDeclaredConstructor().newInstance();
					for (Field field : fields) {
						int index = cursor.getColumnIndex(field.getAnnotation(Column.class).column());
						// A column that the stored table lacks leaves the field as constructed
						if (index < 0) {
							continue;
						}
						if (field.getType() == int.class) {
							field.setInt(entity, cursor.getInt(index));
						} else if (cursor.isNull(index)) {
							field.set(entity, null);
						} else if (field.getType() == Integer.class) {
							field.set(entity, Integer.valueOf(cursor.getInt(index)));
						} else {
							field.set(entity, cursor.getString(index));
						}
					}
					list.add(entity);
				}
			} finally {
				cursor.close();
			}
			return list;
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		}
	}

	/** Deletes every row of the entity's table; a missing table holds no rows. */
	public void deleteAll(Class<?> entityType) throws DbException {
		try {
			String table = tableName(entityType);
			if (tableExists(table)) {
				database.delete(quote(table), null, null);
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public void close() {
		database.close();
	}

	private void createTable(Class<?> entityType) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
				.append(quote(tableName(entityType))).append(" (");
		List<Field> fields = columns(entityType);
		for (int i = 0; i < fields.size(); i++) {
			Field field = fields.get(i);
			if (i > 0) {
				sql.append(", ");
			}
			sql.append(quote(field.getAnnotation(Column.class).column()));
			sql.append(field.getType() == String.class ? " TEXT" : " INTEGER");
			if (field.getName().equals(ID)) {
				sql.append(" PRIMARY KEY");
				if (field.getAnnotation(NoAutoIncrement.class) == null) {
					sql.append(" AUTOINCREMENT");
				}
			}
			if (field.getAnnotation(Unique.class) != null) {
				sql.append(" UNIQUE");
			}
		}
		sql.append(')');
		database.execSQL(sql.toString());
	}

	private boolean tableExists(String table) {
		Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
				new String[] { table });
		try {
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}

	private static String tableName(Class<?> entityType) {
		return entityType.getAnnotation(Table.class).name();
	}

	/** The @Column fields of the class, made accessible. */
	private static List<Field> columns(Class<?> entityType) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : entityType.getDeclaredFields()) {
			if (field.getAnnotation(Column.class) != null && !Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static String quote(String name) {
		return '"' + name + '"';
	}
}
