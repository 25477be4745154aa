/*
 * Maps the next cursor row to a TelephoneNum that carries only its telnum column. It yields null
 * when the cursor is null or has no further row.
 */
package com.velroto.superyellowpage.db.handler;

import android.database.Cursor;
import android.database.SQLException;

import com.pelnerix.android.common.db.handler.CursorHandler;
import com.velroto.superyellowpage.modelbean.TelephoneNum;

public class TelephoneFindHandler implements CursorHandler<TelephoneNum> {

	@Override
	public TelephoneNum handle(Cursor cursor) throws SQLException {
		TelephoneNum telephoneNum = null;
		if (cursor != null && cursor.moveToNext()) {
			telephoneNum = new TelephoneNum();
			telephoneNum.setTelNum(cursor.getString(cursor
					.getColumnIndex("telnum")));
		}
		return telephoneNum;
	}
}
