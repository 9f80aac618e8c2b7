/*
 * Maps value-object classes derived from VoTemplate onto SQLite tables by reflection. The simple
 * class name is the table name, and each public getter returning String, Double, Integer, Float,
 * Long or byte[] becomes a column named by methodName2RowName. createTable builds the schema from
 * getters, and saveOrUpdate reads getters into ContentValues and inserts or updates by id. query
 * maps cursor rows back through setters onto instances made by the template's nextInstance. All
 * operations share one SQLiteDatabase opened in the constructor and replaceable through setDb.
 */
package cn.elromex.common.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DBHelper {

	// SQL code string
	private static String STR_SPACE = " ";
	private static String STR_COMMA = ",";
	private static String STR_SEMICOLON = ";";

	// relation string
	private static String STR_CREATE = "CREATE TABLE %s(%s INTEGER PRIMARY KEY AUTOINCREMENT,";
	private static String STR_GET = "get";
	private static String STR_SET = "set";
	private static String STR_GET_ID = "getid";
	private static String STR_GET_CLASS = "getclass";

	// data type field
	public static String DATATYPE_TEXT = "TEXT";
	public static String DATATYPE_NUMERIC = "NUMERIC";
	private final static String DATATYPE_BYTES = "BLOB";

	private static DBHelper dbHelper = null;

	private DBHelper(final Context context, final String dbName) {
		// Mode 0 is Context.MODE_PRIVATE, and the null factory gives default cursors; the database
		// file is created if absent.
		db = context.openOrCreateDatabase(dbName, 0, null);
	}

	// single instance
	public static DBHelper getInstance(final Context context, final String dbName) {
		// Only the first call opens a database; later calls return that same instance whatever
		// context or name they pass.
		if (dbHelper == null) {
			dbHelper = new DBHelper(context, dbName);
		}

		return dbHelper;
	}

	public static DBHelper getInstanceWithNew(final Context context, final String dbName) {
		// Opens a separate connection on every call, independent of the shared instance.
		return new DBHelper(context, dbName);
	}

	// SQL data operate variable
	private SQLiteDatabase db = null;

	// where string
	private final static String NULL_COLUMN_HACK = "";
	/**
	 * Prefix of the update and delete where-clause; appending id 7 gives id=7.
	 */
	private final static String ID = "id=";

	public boolean createTable(final VoTemplate vo) {
		boolean result = false;
		try {
			if (vo != null) {
				// get table name
				String name = vo.getClass().getSimpleName();

				// create table sql string
				String idName = "id";
				final String sql = String.format(STR_CREATE, name, idName);
				StringBuffer strBuffas = new StringBuffer(sql);

				// getMethods includes inherited public methods, so getLastModified from VoTemplate
				// also yields a column. getClass and getId are filtered out below because id
				// already exists, and column order follows reflection order.
				final Method Methods[] = vo.getClass().getMethods();
				String sqlDataType = null;
				for (Method method : Methods) {
					if (method.getName().toLowerCase().startsWith(STR_GET)) {
						if ((method.getName().toLowerCase()
								.compareTo(STR_GET_CLASS) != 0)
								&& (method.getName().toLowerCase()
										.compareTo(STR_GET_ID) != 0)) {
							// Returns null for any other return type, and such getters get no
							// column.
							sqlDataType = getSqliteDataType(sqlDataType, method);
							if (sqlDataType != null) {
								// create sql string
								strBuffas.append(STR_SPACE);
								strBuffas
										.append(VoTemplate.methodName2RowName(method));
								strBuffas.append(STR_SPACE);
								strBuffas.append(sqlDataType);
								strBuffas.append(STR_COMMA);
							}
						}
					}
				}

				// Removes the last comma, either from the final column or, when no getter
				// qualified, from the id clause. For a class Person with a String getName, the
				// statement becomes CREATE TABLE Person(id INTEGER PRIMARY KEY AUTOINCREMENT, name
				// TEXT, lastmodified NUMERIC); with the columns in reflection order.
				strBuffas = strBuffas.delete(strBuffas.length() - 1,
						strBuffas.length());
				strBuffas.append(')').append(STR_SEMICOLON);

				// create table
				Log.i("DBHelper_execSql", strBuffas.toString());
				db.execSQL(strBuffas.toString());
				result = true;
			}
		} catch (Exception e) {
			// Any failure, such as execSQL on an existing table, is logged and reported as false
			// rather than thrown.
			result = false;
			Log.w("DBHelper", e.getMessage());
		}
		return result;
	}

	public boolean addCol(String tableName,String name,String dataType){
		boolean result = true;
		try{
			// Table and column names are single-quoted, while dataType goes in unquoted, e.g. TEXT
			// or NUMERIC.
			String sql = String.format("ALTER TABLE '%s' ADD '%s' %s;", tableName,name,dataType);
			this.getDb().execSQL(sql);
		}catch(Exception ex){
			ex.printStackTrace();
			result = false;
		}
		return result;
	}
	
	private String getSqliteDataType(String sqlDataType, Method method) {
		String result = null;

		// The class name of a byte array is [B, so its lowercased form [b identifies byte[].
		String rtName = method.getReturnType().getName().toLowerCase();
		// Comparison is by class name, so only boxed types match; primitive return types such as
		// int yield null.
		if (isSameType(method.getReturnType(), String.class)) {
			result = DATATYPE_TEXT;
		} else if (isSameType(method.getReturnType(), Double.class)
				|| isSameType(method.getReturnType(), Integer.class)
				|| isSameType(method.getReturnType(), Float.class)
				|| isSameType(method.getReturnType(), Long.class)) {
			result = DATATYPE_NUMERIC;
		} else if (rtName.compareTo("[b") == 0) {
			result = DATATYPE_BYTES;
		}
		return result;
	}

	public VoTemplate saveOrUpdate(final VoTemplate vo)
			throws IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {

		if (vo != null) {
			String sqlDataType = null;
			// find all properties methods
			final ContentValues contentValues = new ContentValues();
			final String tableName = vo.getClass().getSimpleName();
			final Method[] Methods = vo.getClass().getMethods();

			// put properties to ContentValues
			for (Method method : Methods) {
				final String methodName = method.getName().toLowerCase();
				sqlDataType = getSqliteDataType(sqlDataType, method);
				if (methodName.startsWith(STR_GET)) {
					if (methodName.compareTo(STR_GET_CLASS) != 0
							&& sqlDataType != null) {
						final Object resultObject = method.invoke(vo);
						// Null getter results are skipped, leaving that column out of the insert
						// or update.
						if (resultObject != null
								&& sqlDataType.compareTo(DATATYPE_TEXT) == 0) {
							contentValues.put(
									VoTemplate.methodName2RowName(method),
									resultObject.toString());
						} else if (resultObject != null
								&& sqlDataType.compareTo(DATATYPE_NUMERIC) == 0) {
							// Numeric values are stored as doubles parsed from their text, so
							// Integer 42 is written as 42.0, and Long values beyond 2^53 lose
							// precision.
							contentValues.put(
									VoTemplate.methodName2RowName(method),
									Double.parseDouble(resultObject.toString()));
						} else if (resultObject != null
								&& sqlDataType.compareTo(DATATYPE_BYTES) == 0) {
							contentValues.put(
									VoTemplate.methodName2RowName(method),
									(byte[]) resultObject);
						}
					}
				}
			}

			// insert or update sql data
			if (vo.getId() != null && vo.getId() > 0) {
				db.update(tableName, contentValues, ID + vo.getId(), null);
			} else {
				// insert returns the new row id, or -1 on error, and that value becomes the
				// object's id.
				vo.setId(db.insert(tableName, NULL_COLUMN_HACK, contentValues));
			}
		}
		return vo;
	}

	public int del(final VoTemplate vo) {
		// -1 means nothing was attempted because the object or its id was null; otherwise the
		// count of deleted rows is returned.
		int count = -1;
		if (vo != null && vo.getId() != null) {
			String tableName = vo.getClass().getSimpleName();
			count = db.delete(tableName, ID + vo.getId(), null);
		}
		return count;
	}

	public int clear(final Class type) {
		int count = -1;
		if (type != null) {
			final String tableName = type.getSimpleName();
			// A null where-clause deletes every row and returns how many were removed.
			count = db.delete(tableName, null, null);
		}
		return count;
	}

	public List<VoTemplate> query(final Class type, final String sql,
			final String[] selectionArgs, final VoTemplate templateVo)
			throws IllegalAccessException, InstantiationException,
			InvocationTargetException, CloneNotSupportedException {
		Log.i("query_sql", sql);
		final List<VoTemplate> list = new ArrayList<VoTemplate>();
		// selectionArgs replace the ? placeholders in sql, and the cursor is closed once all rows
		// are mapped.
		final Cursor cursor = db.rawQuery(sql, selectionArgs);

		Cursor2Vos(type, list, cursor, templateVo);
		cursor.close();
		return list;
	}

	@SuppressWarnings("unchecked")
	private void Cursor2Vos(final Class type, final List<VoTemplate> list,
			final Cursor cursor, final VoTemplate templateVo)
			throws IllegalAccessException, InstantiationException,
			InvocationTargetException, CloneNotSupportedException {
		final Method setMethods[] = type.getMethods();
		Object value = null;
		while (cursor.moveToNext()) {
			// Each row gets a fresh object from the template's nextInstance, so subclasses that
			// override it get lists of their own type.
			final VoTemplate voTemp = templateVo.nextInstance();
			for (Method method : setMethods) {
				final String rowNameString = VoTemplate.methodName2RowName(method);
				// Setter names map to columns the same way getters do, e.g. setName to name.
				// getColumnIndex gives -1 for an absent column, which skips that setter.
				final int columnIndex = cursor.getColumnIndex(rowNameString);
				if (method.getName().startsWith(STR_SET)
						&& columnIndex > -1
						&& method.getParameterTypes().length == 1) {
					final Class pType = method.getParameterTypes()[0];
					if (isSameType(pType, String.class)) {
						value = cursor.getString(columnIndex);
					} else if (isSameType(pType, Double.class)) {
						value = cursor.getDouble(columnIndex);
					} else if (isSameType(pType, Float.class)) {
						value = cursor.getFloat(columnIndex);
					} else if (isSameType(pType, Long.class)) {
						value = cursor.getLong(columnIndex);
					} else if (isSameType(pType, Integer.class)) {
						value = cursor.getInt(columnIndex);
					} else if (pType.getName().toLowerCase().compareTo("[b") == 0) {
						value = cursor.getBlob(columnIndex);
					}

					method.invoke(voTemp, value);
				}
			}
			list.add(voTemp);
		}
	}

	private boolean isSameType(final Class first, final Class sercond) {
		// Compares fully qualified names, so two classes with the same name count as equal even
		// when loaded by different loaders.
		return first.getName().compareTo(sercond.getName()) == 0;
	}

	public SQLiteDatabase getDb() {
		return db;
	}

	public void setDb(SQLiteDatabase db) {
		this.db = db;
	}

}
