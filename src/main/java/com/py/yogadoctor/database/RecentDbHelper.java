package com.py.yogadoctor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Stores recently opened subcategory names in a single SQLite table.
 */
public class RecentDbHelper extends SQLiteOpenHelper{

	// Database name
    private static final String DATABASE_NAME = "RecentDatabase";
    
    private static final int VERSION = 1;
    
    // Table name
    private static final String TABLE_NAME = "recenttable";
    
    // Table columns
    static final String RECENT = "recent";
    
    // Creating the recent table
    private static final String CREATE_TABLE = "create table " + TABLE_NAME
            + " (_id integer primary key," + RECENT + " text)";
    
    
	public RecentDbHelper(Context context) {
		super(context, DATABASE_NAME, null, VERSION);
	}
	
	// returns the number of recent entries
    public int countRecents() {
        SQLiteDatabase db = getWritableDatabase();
        // Counts distinct names, so repeated visits to the same entry count once.
        String countQuery = "select distinct " + RECENT + " from "
                + TABLE_NAME;
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }
    
    // adds a recent
    public void addRecent(String recent) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(RECENT, recent);
        // A name already stored is moved to the newest row, so the list shows it as most recent.
        db.delete(TABLE_NAME, RECENT + " = ?", new String[] { recent });
        db.insert(TABLE_NAME, null, values);
        db.close();
    }
    
    // returns a list of all the recents
    public ArrayList<String> getRecents() {
        SQLiteDatabase db = getWritableDatabase();
        ArrayList<String> recents = new ArrayList<String>();
        String selectQuery = "select distinct " + RECENT + " from "
                + TABLE_NAME;
        Cursor c = db.rawQuery(selectQuery, null);
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    String recent = c.getString(0);
                    recents.add(recent);
                } while (c.moveToNext());
            }
            c.close();
        }
        db.close();
        return recents;
    }
    
    // removes a recent
    public void removeRecent(String recent) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row holding this name, not just one.
        db.delete(TABLE_NAME, RECENT + " = ?", new String[] { recent });
        db.close();
    }
    
    public void clearRecents() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_NAME, null, null);
        db.close();
    }
    
	@Override
	public void onCreate(SQLiteDatabase db) {
		// when the database is created
        db.execSQL(CREATE_TABLE);   // create the recent table
	}

	/**
	 * Drops the table without recreating it, so after a version bump the table is absent until
	 * onCreate runs again.
	 */
	@SuppressWarnings("unused")
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// when you upgrade the database
        db.execSQL("drop table if exists " + TABLE_NAME);
	}

}
