/*
 * Opens the local SQLite database through SQLiteOpenHelper, which calls onCreate the first time
 * the file is opened at schema version 1, so the table exists before any read or write. The
 * database name, the CREATE statement and the log texts all come from helper calls, not from the
 * constant fields.
 */
package com.xiaomi.onetrack.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import u8975u77d8u77d8u8070u7e92u8070u77d8u8975.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u6b1au77d8u8975u8975u6b1au8070u6b1a.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975.u8975u8070u8070u77d8u8975u6b1au8070u8975;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String tableName = null;
    public static final String columnId = null;
    public static final String columnKey = null;
    public static final String columnTag = null;
    public static final String columnContent = null;
    public static final String columnExtras = null;
    public static final String columnCreateTime = null;
    public static final String columnExpireTime = null;
    private static final String databaseName = null;
    private static final int databaseVersion = 1;

    /**
     * Version 1 is passed as a literal; raising it would make SQLiteOpenHelper call onUpgrade on
     * existing databases.
     */
    public DatabaseHelper(Context context) {
        super(context, u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 15), null, 1);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        // Runs once per database file, inside the transaction SQLiteOpenHelper opens for creation;
        // if execSQL throws, creation is rolled back and the next open tries again.
        String createTableSql = u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 245);
        db.execSQL(createTableSql);
        Log.d(u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 80), u8975u8070u8070u77d8u8975u6b1au8070u8975.襵聰聰矘襵欚聰襵(new byte[]{}, 228));
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
