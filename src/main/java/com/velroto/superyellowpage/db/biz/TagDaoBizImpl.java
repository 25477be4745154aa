/*
 * Reads and writes user tags on phone numbers through TagDao, whose rows hold number, tag_name and
 * an uploaded marker. insert checks find first and updates an existing number's row instead of
 * adding another. getTagByNumber turns a stored tag name into a Tag and looks its id up by name in
 * the tag category table through TagCatDao. Numbers are used exactly as passed, with no
 * normalization.
 */
package com.velroto.superyellowpage.db.biz;

import android.content.Context;
import android.text.TextUtils;

import com.pelnerix.android.common.log.LogUtil2;
import com.velroto.superyellowpage.db.dao.TagCatDao;
import com.velroto.superyellowpage.db.dao.TagDao;
import com.velroto.superyellowpage.db.handler.CursorHandlerFactory;
import com.velroto.superyellowpage.modelbean.Tag;
import com.velroto.superyellowpage.modelbean.TagTelephone;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库的交互controller
 * 
 */
public class TagDaoBizImpl implements TagDaoBiz {

	private TagDao tagDao = null;
	/**
	 * Kept so getTagByNumber can build a TagCatDao on each call.
	 */
	private Context context;
	public TagDaoBizImpl(Context context) {
		tagDao = new TagDao(context);
		this.context = context;
	}

	@Override
	public List<TagTelephone> getAll() {
		String[] columns = { "number", "tag_name", "uploaded" };
		return tagDao.query(columns, null, null,
				CursorHandlerFactory.createMarkHanderList());
	}

	@Override
	public Map<String, String> getAllMarkNums() {
		List<TagTelephone> list = getAll();
		Map<String, String> map = new HashMap<String, String>();
		for (TagTelephone r : list) {
			// Key and value are both the number, so the map serves as a lookup set; a repeated
			// number leaves a single entry.
			map.put(r.getNumber(), r.getNumber());
		}
		return map;
	}

	@Override
	public long insert(TagTelephone tag) {
		// Returns the updated row count when the number already exists, otherwise the result of
		// TagDao.insert.
		if (find(tag.getNumber())) {
			return update(tag);
		} else {
			return tagDao.insert(tag);
		}
	}

	@Override
	public int update(TagTelephone tag) {
		String whereClause = "number = ? ";
		String[] whereArgs = { tag.getNumber() };
		return tagDao.update(tag, whereClause, whereArgs);
	}

	@Override
	public Tag getTagByNumber(String num) {
		String[] columns = { "number", "tag_name", "uploaded" };
		String where = "number = ?";
		TagTelephone tt = tagDao.query(columns, where, new String[] { num },
				CursorHandlerFactory.createMarkHandler());
		// Returns null when no row exists for the number or the row's tag name is empty.
		if (null != tt && !TextUtils.isEmpty(tt.getMarkTag())) {
			LogUtil2.e(tt.toString());
			Tag tag = new Tag();
			tag.setName(tt.getMarkTag());
			LogUtil2.e(tag.toString());

			String[] colTag = {"id", "tag_name"};
			String whTag = "tag_name = ?";

			// The category lookup matches on the tag name alone and creates a new TagCatDao for
			// each call.
			Tag t = new TagCatDao(context).query(colTag, whTag, new String[]{tt.getMarkTag()}, CursorHandlerFactory.createSignHandler());

			if (t != null) {
				tag.setId(t.getId());
				LogUtil2.e(tag.toString());
			} else {
                // When no category has this name, the tag gets the fixed id "8".
                tag.setId("8");
            }

			return tag;
		} else {
			return null;
		}
	}

	@Override
	public boolean find(String number) {
        String[] columns = { "number", "tag_name", "uploaded" };
        TagTelephone telNum = tagDao.query(columns, "number = ?", new String[] { number },
                CursorHandlerFactory.createMarkHandler());
        // Existence is decided solely by whether the handler returns a non-null row.
        return telNum != null;
    }

	@Override
	public boolean delete(String number) {
        String where = "number = ? ";
        String[] whereArgs = { number };
        // True only when at least one row was deleted.
        return tagDao.delete(where, whereArgs) > 0;
    }

	@Override
	public List<TagTelephone> getNonUploadedTels() {
		String[] columns = { "number", "tag_name", "uploaded" };
		// Selects rows whose uploaded column is 0.
		String where = "uploaded = 0 ";
		return tagDao.query(columns, where, null,CursorHandlerFactory.createMarkHanderList());
	}



}
