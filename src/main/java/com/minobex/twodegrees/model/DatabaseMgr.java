/*
 * Opens an SQLite database through SQLiteOpenHelper and holds the SQL statements that build its
 * tables. The constructor stores those statements, and onCreate runs them in order when the
 * database is first created. onUpgrade adds the cities table for installs older than version 3.
 * convertCursorToList turns query results into a list of column-name-to-string maps.
 */
package com.minobex.twodegrees.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

class DatabaseMgr extends SQLiteOpenHelper {
	/**
	 * Assigned only inside onCreate, so it stays null when the helper opens a database that
	 * already exists.
	 */
	private SQLiteDatabase db = null;

	protected static final byte CALLBACK_READ = 0, CALLBACK_WRITE = 1, CALLBACK_DELETE = 2;

	public static final byte OPERATION_READ = 0,
			OPERATION_BULK_INSERT = 1, OPERATION_UPDATE_INSERTONCOND = 2, OPERATION_REPLACE = 3,
			OPERATION_DELETE = 4, OPERATION_FOREIGN = 5,
			OPERATION_BULK_INSERT_CITIES = 6;

	public static final byte DATA_RESP_SUCCESS = 0, DATA_RESP_FAILURE = 1;

	/**
	 * The constructor keeps the caller's array as given; onCreate executes it by index, from 0
	 * upward.
	 */
	private String[] mTables;

	public DatabaseMgr(Context context, String dbName, int version, String[] sql,
					   boolean debugmode) {
		super(context, dbName, null, version);
		mTables = sql;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		this.db = db;
		// execSQL throws on a bad statement, which stops the loop, so the statements after it are
		// not run.
		for (int i = 0; i < mTables.length; i++)
			db.execSQL(mTables[i]);
	}

	// Helper class function for fetching values from a Cursor.
	protected ArrayList<HashMap<String, String>> convertCursorToList(Cursor c) {
		// Stays null when the cursor has no rows, so callers get null rather than an empty list
		// and must check for it.
		ArrayList<HashMap<String, String>> rows = null;
		int numColumns;
		if (c.getCount() > 0) {
			rows = new ArrayList<HashMap<String, String>>();
			c.moveToFirst();
			if (c.isFirst()) {
				do {
					numColumns = c.getColumnCount();
					HashMap<String, String> map = new HashMap<String, String>();
					for (int i = 0; i < numColumns; i++)
						if (c.getColumnName(i) != null) {
							// A NULL column becomes "" so each row map has a key for every named
							// column; a row name='Ann', city=NULL gives {name=Ann, city=}.
							if (c.getString(i) != null)
								map.put(c.getColumnName(i), c.getString(i));
							else
								map.put(c.getColumnName(i), "");
						}
					rows.add(map);
				} while (c.moveToNext());
			}
		}
		return rows;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading from 1 or 2 creates cities; from 3 or later nothing runs, and IF NOT EXISTS
		// keeps a second run harmless.
		if (oldVersion<3){
			db.execSQL("CREATE TABLE IF NOT EXISTS cities ( cityid TEXT PRIMARY KEY,cityname TEXT,state TEXT,country TEXT)");
		}
	}

}
