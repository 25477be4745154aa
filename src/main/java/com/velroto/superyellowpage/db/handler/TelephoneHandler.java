/*
 * Builds one TelephoneNum from the next cursor row, copying the number, description, type, ranking
 * and flag columns. It returns null for a null cursor or when no row remains.
 */
package com.velroto.superyellowpage.db.handler;

import android.database.Cursor;
import android.database.SQLException;

import com.pelnerix.android.common.db.handler.CursorHandler;
import com.velroto.superyellowpage.modelbean.TelephoneNum;

public class TelephoneHandler implements CursorHandler<TelephoneNum> {

	@Override
	public TelephoneNum handle(Cursor cursor) throws SQLException {
		TelephoneNum telephoneNum = null;
		// moveToNext advances from the cursor's current position, so only that one next row is
		// read and any later rows are left unconsumed.
		if (cursor != null && cursor.moveToNext()) {
			telephoneNum = new TelephoneNum();
			telephoneNum.setTelNum(cursor.getString(cursor
					.getColumnIndex("telnum")));
			telephoneNum.setTelDesc(cursor.getString(cursor
					.getColumnIndex("teldesc")));
			telephoneNum.setTelType(cursor.getInt(cursor
					.getColumnIndex("teltype")));
			telephoneNum.setTelRanking(cursor.getInt(cursor
					.getColumnIndex("telrank")));
			telephoneNum.setTelFlag(cursor.getString(cursor
					.getColumnIndex("flag")));
		}
		return telephoneNum;
	}
}
