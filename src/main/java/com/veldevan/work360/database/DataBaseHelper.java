/*
 * Keeps pairs of text values, an ID and a battery reading, in one SQLite table, and lets callers
 * insert rows, read them all back through a Cursor, or delete rows by ID. SQLiteOpenHelper runs
 * onCreate on first open and onUpgrade when DATABASE_VERSION rises; each data method opens the
 * writable database when it is called.
 */
package com.veldevan.work360.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "NetworkOff";
    public static final String TABLE_NAME = "data_store";
    public static final String COL_1 = "ID";
    public static final String COL_2 = "BATTERY";

    public static final Integer DATABASE_VERSION = 1;


    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both columns are TEXT with no key or constraint, so several rows may share one ID.
        db.execSQL("create table " + TABLE_NAME + "(" + COL_1 +" TEXT" + "," + COL_2 + " TEXT" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading throws away every stored row, then recreates the empty table.
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME);
        onCreate(db);
    }

    //it inserts the data into the database
    public boolean insertData(String id, String battery) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_1, id);
        contentValues.put(COL_2, battery);
        // SQLiteDatabase.insert returns -1 when the row could not be written, which becomes false
        // here.
        long result = db.insert(TABLE_NAME, null, contentValues);
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    //This fetches the saved data
    public Cursor getAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The caller gets the open Cursor and must close it.
        return db.rawQuery("select * from "+ TABLE_NAME, null);
    }

    public Integer deleteData (String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with that ID and returns how many went, 0 when none matched.
        return db.delete(TABLE_NAME,"ID = ?",new String[] {id});
    }




}
