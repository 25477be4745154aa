/*
 * Turns every remaining cursor row into a TelephoneNum holding number, description, type, ranking
 * and flag, and collects them in cursor order.
 */
package com.velroto.superyellowpage.db.handler;

import android.database.Cursor;
import android.database.SQLException;

import com.pelnerix.android.common.db.handler.CursorHandler;
import com.velroto.superyellowpage.modelbean.TelephoneNum;

import java.util.ArrayList;
import java.util.List;

public class TelephoneHandlerList implements CursorHandler<List<TelephoneNum>> {

	@Override
	public List<TelephoneNum> handle(Cursor cursor) throws SQLException {
		// The list is created before the loop, so a null or exhausted cursor gives an empty list
		// rather than null, unlike the single-row handlers.
		List<TelephoneNum> telList = new ArrayList<TelephoneNum>();
		// The null check is repeated on each pass, but it only matters on the first, since the
		// cursor reference never changes.
		while (cursor != null && cursor.moveToNext()) {
			TelephoneNum telephoneNum = new TelephoneNum();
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
			telList.add(telephoneNum);
		}
		return telList;
	}
}
