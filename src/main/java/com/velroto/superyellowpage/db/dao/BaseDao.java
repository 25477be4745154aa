/*
 * Wraps one table of a shared SQLite database. Each instance holds a table name and the
 * application context, and every call reaches the database through db(), which keeps one static
 * MySQliteOpenHelper for the whole process.
 */
package com.velroto.superyellowpage.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelnerix.android.common.db.handler.CursorHandler;
import com.velroto.superyellowpage.db.MySQliteOpenHelper;

/**
 * One table of recognition.db. All tables share one open helper per application.
 */
public class BaseDao {
    /**
     * Shared by all instances and guarded by the class lock in db().
     */
    private static MySQliteOpenHelper helper;
    private static Context helperContext;

    private final Context context;
    private final String table;

    public BaseDao(Context context, String table) {
        // Keeping the application context rather than the caller's lets every instance pass the
        // identity check in db(), so the helper is not rebuilt for each caller.
        this.context = context.getApplicationContext();
        this.table = table;
    }

    private SQLiteDatabase db() {
        synchronized (BaseDao.class) {
            // A new helper is made only when none exists or when the context differs from the one
            // the helper was built with.
            if (helper == null || helperContext != context) {
                helper = new MySQliteOpenHelper(context);
                helperContext = context;
            }
            // Every call asks for a writable database, queries included.
            return helper.getWritableDatabase();
        }
    }

    /** Runs the handler on the matching rows and closes the cursor. */
    public <T> T query(String[] columns, String selection, String[] selectionArgs, CursorHandler<T> handler) {
        // No grouping, having or ordering is given, so rows come back in the database's own order.
        Cursor cursor = db().query(table, columns, selection, selectionArgs, null, null, null);
        try {
            return handler.handle(cursor);
        } finally {
            // Closing in finally frees the cursor even when the handler throws, so a handler must
            // not keep the cursor past handle.
            cursor.close();
        }
    }

    public long insert(ContentValues values) {
        return db().insert(table, null, values);
    }

    public int update(ContentValues values, String whereClause, String[] whereArgs) {
        return db().update(table, values, whereClause, whereArgs);
    }

    public int delete(String whereClause, String[] whereArgs) {
        return db().delete(table, whereClause, whereArgs);
    }
}
