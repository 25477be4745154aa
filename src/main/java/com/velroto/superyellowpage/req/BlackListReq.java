/*
 * Checks whether a number is on a content provider's SMS-and-call block list and reports the
 * answer to observers with event code 99.
 */
package com.velroto.superyellowpage.req;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.pelnerix.android.common.event.Event;

public class BlackListReq  extends Event{

	private Context context;
	private String number;
	private boolean find;
	public BlackListReq(Context context, String number) {
		this.context = context;
		this.number =  number ;
	}
	
	@Override
	public void run() {
		// The number is appended as the last path segment of the block URI, and the provider
		// decides how it matches.
		Uri uri = Uri.withAppendedPath(BlackListReq.BLACKLIST_BLOCK_SMS_AND_CALL_CONTENT_URI, number);
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_id", "number"}, null, null, null);
        // Any returned row counts as a match. A null cursor, which ContentResolver returns when no
        // such provider exists, counts as not found.
        if(cursor != null && cursor.getCount() > 0){
        	find = true;
        }else
        	find = false;
        if (cursor != null) {
        	cursor.close();
        }
		// The event fires after find is set and the cursor is closed, so getFind is ready when
		// observers read it.
		notifyObserver(99, this);
	}
	public boolean getFind(){
		return find;
	}
	
    public static final String BLACKLIST_TABLE = "blacklist";
    public static final String URI_PATH_SMS_AND_CALL_BLOCK = "sms_and_call_block";
    public static final String AUTHORITY = "com.oppo.provider.blacklist";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
    public static final Uri BLACKLIST_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI, BLACKLIST_TABLE);
    public static final Uri BLACKLIST_BLOCK_SMS_AND_CALL_CONTENT_URI = Uri.withAppendedPath(BLACKLIST_CONTENT_URI, URI_PATH_SMS_AND_CALL_BLOCK);

}
