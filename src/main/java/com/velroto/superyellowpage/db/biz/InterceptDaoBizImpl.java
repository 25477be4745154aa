/*
 * Keeps the intercept keywords in the intercept_keywords table through a BaseDao, one key_word per
 * row, with no shop or other key.
 */
package com.velroto.superyellowpage.db.biz;

import android.content.ContentValues;
import android.content.Context;

import com.velroto.superyellowpage.db.dao.BaseDao;

import java.util.ArrayList;
import java.util.List;

public class InterceptDaoBizImpl implements InterceptDaoBiz {
    private final BaseDao dao;

    public InterceptDaoBizImpl(Context context) {
        dao = new BaseDao(context, "intercept_keywords");
    }

    @Override
    public List<String> getInterceptKeywords() {
        // The handler walks the cursor from the start and collects column 0, the only column asked
        // for. BaseDao closes the cursor afterwards.
        return dao.query(new String[] {"key_word"}, null, null, cursor -> {
            List<String> keywords = new ArrayList<String>();
            while (cursor.moveToNext()) {
                keywords.add(cursor.getString(0));
            }
            return keywords;
        });
    }

    @Override
    public long insert(String keyword) {
        ContentValues values = new ContentValues();
        values.put("key_word", keyword);
        return dao.insert(values);
    }

    @Override
    public boolean delete(String keyword) {
        // True when at least one row matched. Every row holding exactly that keyword is removed.
        return dao.delete("key_word = ?", new String[] {keyword}) > 0;
    }
}
