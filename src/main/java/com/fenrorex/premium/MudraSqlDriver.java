/*
 * Keeps favourite mudras in a single SQLite table keyed by name. The helper creates the table the
 * first time the database is opened. getList reads all rows back into Mudra objects, addItem
 * inserts or overwrites a row, and removeItem deletes one by name. Each call gets the database
 * through the helper, so callers never open it themselves.
 */
package com.fenrorex.premium;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

// favourite mudras, kept in SQLite on the device
public class MudraSqlDriver extends SQLiteOpenHelper {

	private static final String DB_NAME = "mudras.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "favorites";

	public MudraSqlDriver(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Because name is the primary key, there is at most one row per mudra, and addItem's
		// replace depends on that.
		db.execSQL("CREATE TABLE " + TABLE + " (name TEXT PRIMARY KEY,"
				+ " shortdescr TEXT, icon TEXT, description TEXT, bigimage TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public List<Mudra> getList() {
		List<Mudra> list = new ArrayList<Mudra>();
		// Null columns, selection and order mean all columns of all rows, in no guaranteed order.
		Cursor c = getReadableDatabase().query(TABLE, null, null, null, null,
				null, null);
		while (c.moveToNext()) {
			Mudra mudra = new Mudra();
			mudra.name = c.getString(c.getColumnIndexOrThrow("name"));
			mudra.shortdescr = c.getString(c.getColumnIndexOrThrow("shortdescr"));
			mudra.icon = c.getString(c.getColumnIndexOrThrow("icon"));
			mudra.description = c.getString(c.getColumnIndexOrThrow("description"));
			mudra.bigimage = c.getString(c.getColumnIndexOrThrow("bigimage"));
			list.add(mudra);
		}
		c.close();
		return list;
	}

	public void addItem(String name, String shortdescr, String icon,
			String description, String bigimage) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("shortdescr", shortdescr);
		values.put("icon", icon);
		values.put("description", description);
		values.put("bigimage", bigimage);
		// Adding a name already stored replaces that row, so a duplicate add leaves one row
		// holding the newest values.
		getWritableDatabase().insertWithOnConflict(TABLE, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void removeItem(String name) {
		// Removing a name that isn't stored deletes nothing and raises no error.
		getWritableDatabase().delete(TABLE, "name = ?", new String[] { name });
	}
}
