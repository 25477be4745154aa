package com.velroto.superyellowpage.db.dao;

import android.content.Context;

/**
 * The tag_category table: the tag names a number can be given.
 */
public class TagCatDao extends BaseDao {

    public TagCatDao(Context context) {
        super(context, "tag_category");
    }
}
