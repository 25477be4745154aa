/*
 * Works on the tag table, mapping a TagTelephone to its number, tag_name and uploaded columns for
 * inserts and updates.
 */
package com.velroto.superyellowpage.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.velroto.superyellowpage.modelbean.TagTelephone;

/**
 * The tag table: numbers the user tagged.
 */
public class TagDao extends BaseDao {

    public TagDao(Context context) {
        super(context, "tag");
    }

    public long insert(TagTelephone tag) {
        return insert(values(tag));
    }

    public int update(TagTelephone tag, String whereClause, String[] whereArgs) {
        // Writes all three mapped columns, so null object fields overwrite stored values;
        // whereClause picks the rows.
        return update(values(tag), whereClause, whereArgs);
    }

    private static ContentValues values(TagTelephone tag) {
        ContentValues values = new ContentValues();
        values.put("number", tag.getNumber());
        // The object's mark tag is stored under tag_name.
        values.put("tag_name", tag.getMarkTag());
        values.put("uploaded", tag.getUploaded());
        return values;
    }
}
