package com.pelnerix.android.common.db.handler;

import android.database.Cursor;
import android.database.SQLException;

/** Reads what it needs from a cursor; the caller closes the cursor. */
public interface CursorHandler<T> {
    T handle(Cursor cursor) throws SQLException;
}
