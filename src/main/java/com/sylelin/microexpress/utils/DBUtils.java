/*
 * Keeps express shipment records in a local SQLite database reached through one shared instance.
 * getsDB builds that instance on its first call, opening the writable database through the inner
 * helper, which creates the record table when the database file is new. Callers then insert or
 * refresh a shipment keyed by its number, change its recycle flag or remark, delete it, or read
 * lists filtered by state and recycle flag. Every column is stored as text, so flags and states
 * are compared as strings such as "0", "1" and "3".
 */
package com.sylelin.microexpress.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sylelin.microexpress.entity.Record;

import java.util.ArrayList;
import java.util.List;

public class DBUtils {

	private SQLiteDatabase mSQLiteDatabase;
	private final static String DB_NAME = "Express.db";
	private final static String RECORD = "record";
	/**
	 * The %s placeholder takes the table name; the column order here fixes the cursor indexes read
	 * in queryExpressRecords, with id at index 0.
	 */
	private static final String CREATE_TABLE_IF_NOT_EXISTS = "create table if not exists %s (id integer primary key autoincrement,"
			+ "name text,"
			+ "code text,"
			+ "number text,"
			+ "state text,"
			+ "acceptTime text," + "acceptStation text," + "remark text," + "isRecycle text)";
	private static DBUtils sDBUtils;

	class DBHelper extends SQLiteOpenHelper {

		public DBHelper(Context context, String name) {
			// Schema version 1 with the default cursor factory; onUpgrade runs only when this
			// version number rises.
			super(context, name, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase sqLiteDatabase) {
			sqLiteDatabase.execSQL(String.format(CREATE_TABLE_IF_NOT_EXISTS, RECORD));
		}

		@Override
		public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

		}
	}

	private DBUtils(Context context) {
		DBHelper dbHelper = new DBHelper(context, DB_NAME);
		// Opens the database when the instance is built, creating the file and table on first use,
		// so the table exists before any query runs.
		mSQLiteDatabase = dbHelper.getWritableDatabase();
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance; later calls return
	 * that instance and ignore their context argument.
	 */
	public static synchronized DBUtils getsDB(Context context) {
		if (sDBUtils == null) {
			sDBUtils = new DBUtils(context);
		}

		return sDBUtils;
	}

	/**
	 * 插入或更新快递信息
	 * 
	 * @return true表示插入或更新了信息，false表示信息无变化
	 */
	public boolean insertExpressRecord(String tableName, String expressName, String expressCode,
			String expressNumber, String expressState, String acceptTime,
			String acceptStation, String remark, String isRecycle) {
		// Stays true for both inserts and updates; only an unchanged acceptTime makes it false.
		boolean result = true;
		Cursor c = mSQLiteDatabase.query(tableName, new String[] { "acceptTime" }, "number=?",
				new String[] { expressNumber }, null, null, null);
		// Only the first row with this number is compared.
		if (c != null && c.moveToFirst()) {
			// 已存在该信息，时间不同则更新
			if (!c.getString(0).equals(acceptTime)) {
				LogUtil.logDForTag("DBUtils", "------>>update:" + c.getString(0).trim());
				updateExpressRecord(tableName, expressNumber, expressState, acceptTime,
						acceptStation);
			} else {
				result = false;
			}
			LogUtil.logDForTag("DBUtils", "------>>not update");

		} else {
			// 不存在该信息
			LogUtil.logDForTag("DBUtils", "------>>insert");
			ContentValues cv = new ContentValues();
			cv.put("name", expressName);
			cv.put("code", expressCode);
			cv.put("number", expressNumber);
			cv.put("state", expressState);
			cv.put("acceptTime", acceptTime);
			cv.put("acceptStation", acceptStation);
			cv.put("remark", remark);
			cv.put("isRecycle", isRecycle);
			mSQLiteDatabase.insert(tableName, null, cv);
		}
		if (c != null) {
			c.close();
		}
		return result;
	}

	/**
	 * Moves a record into or out of the recycle bin by setting its isRecycle text; for example "1"
	 * makes it appear under type 4 in queryExpressRecords. Returns the number of rows changed.
	 */
	public int updateExpressRecord(String tableName, String expressNumber, String isRecycle) {
		ContentValues cv = new ContentValues();
		cv.put("isRecycle", isRecycle);
		return mSQLiteDatabase.update(tableName, cv, "number=?", new String[] { expressNumber });
	}

	/**
	 * Returns the count of rows whose number equals the trimmed expressNumber.
	 */
	public int updateExpressRecord(String tableName, String expressNumber, String expressState,
			String acceptTime, String acceptStation) {
		ContentValues cv = new ContentValues();
		cv.put("state", expressState);
		cv.put("acceptTime", acceptTime);
		cv.put("acceptStation", acceptStation);
		return mSQLiteDatabase.update(tableName, cv, "number=?",
				new String[] { expressNumber.trim() });
	}

	public int updateExpressRemark(String tableName, String expressNumber, String remark) {
		ContentValues cv = new ContentValues();
		cv.put("remark", remark);
		return mSQLiteDatabase.update(tableName, cv, "number=?", new String[] { expressNumber });
	}

	public void deleteExpressRecord(String tableName, String expressNumber) {
		mSQLiteDatabase.delete(tableName, "number=?", new String[] { expressNumber });
	}

	/**
	 * 查询单个表中的查询express名称
	 * 
	 * @param tableName
	 * @param expressNumber
	 * @return ExpressName
	 */
	public String queryExpressName(String tableName, String expressNumber) {
		Cursor c = mSQLiteDatabase.query(tableName, new String[] { "name" }, "number=?",
				new String[] { expressNumber }, null, null, null);
		String name = null;
		// If several rows share the number, the last one read wins; if none match, null is
		// returned.
		while (c.moveToNext()) {
			name = c.getString(0);
		}
		c.close();
		return name;
	}

	/**
	 * 查询单个表中的查询全部express信息
	 * <ul>
	 * 各类别含义
	 * <li>1------全部Fragment</li>
	 * <li>2------运单中Fragment</li>
	 * <li>3------确认收货Fragment</li>
	 * <li>4------回收站Fragment</li>
	 * </ul>
	 * 
	 * @param tableName
	 *            数据库表名称
	 * @param type
	 *            Fragment的类别
	 * @return List<Record>
	 */
	public List<Record> queryExpressRecords(String tableName, String type) {

		Cursor cursor = null;
		LogUtil.logDForTag("DBUtils", "------>>query");
		List<Record> recordList = new ArrayList<Record>();
		// A non-numeric type makes parseInt throw NumberFormatException. Example: type "2" keeps
		// rows whose state is not "3" and whose isRecycle is "0", newest id first.
		switch (Integer.parseInt(type)) {
		case 1:// 全部
			cursor = mSQLiteDatabase.query(tableName, null, "isRecycle=?", new String[] { "0" },
					null, null, "id desc");
			break;
		case 2:// 运单中
			cursor = mSQLiteDatabase.query(tableName, null, "state!=? and isRecycle=?",
					new String[] { "3", "0" }, null, null, "id desc");
			break;
		case 3:// 确认收货
			cursor = mSQLiteDatabase.query(tableName, null, "state=? and isRecycle=?",
					new String[] { "3", "0" }, null, null, "id desc");
			break;
		case 4:// 回收站
			cursor = mSQLiteDatabase.query(tableName, null, "isRecycle=?", new String[] { "1" },
					null, null, "id desc");
			break;
		}

		// Indexes 1 to 8 follow the column order of the table definition, skipping id at index 0.
		while (cursor.moveToNext()) {
			Record r = new Record();
			r.setExpressName(cursor.getString(1));
			r.setExpressCode(cursor.getString(2));
			r.setExpressNumber(cursor.getString(3));
			r.setExpressState(cursor.getString(4));
			r.setAcceptTime(cursor.getString(5));
			r.setAcceptStation(cursor.getString(6));
			r.setRemark(cursor.getString(7));
			r.setIsRecycle(cursor.getString(8));
			recordList.add(r);
		}
		cursor.close();

		return recordList;
	}

}
