/*
 * Opens the SQLite file radio.db at schema version 1 and creates the param table the first time.
 * cle is the primary key, so the replacing writes of MyBddParam keep one row per key.
 */
package com.brivano.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: one key/value table of saved settings (likes are keys there too).
 */
public class MyBdd extends SQLiteOpenHelper {

    public MyBdd(Context context) {
        super(context, "radio.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE param (cle TEXT PRIMARY KEY, valeur TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens, or creates, the database in writable mode; MyBddParam works on it.
     */
    public SQLiteDatabase getLink() {
        return getWritableDatabase();
    }
}
