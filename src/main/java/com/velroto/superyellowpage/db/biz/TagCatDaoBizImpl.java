/*
 * Lists the tag names from the tag_category table through TagCatDao.
 */
package com.velroto.superyellowpage.db.biz;

import android.content.Context;

import com.velroto.superyellowpage.db.dao.TagCatDao;
import com.velroto.superyellowpage.db.handler.TagCatHandlerList;
import com.velroto.superyellowpage.modelbean.Tag;

import java.util.List;

public class TagCatDaoBizImpl implements TagCatDaoBiz {
    private final TagCatDao tagCatDao;

    public TagCatDaoBizImpl(Context context) {
        tagCatDao = new TagCatDao(context);
    }

    @Override
    public List<Tag> getAll() {
        // Reads only id and tag_name from every row, since no selection is given, and
        // TagCatHandlerList turns them into tags.
        return tagCatDao.query(new String[] {"id", "tag_name"}, null, null, new TagCatHandlerList());
    }
}
