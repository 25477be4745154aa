/*
 * Keeps the other lines of a number in the telephone table through a BaseDao, keyed by pNumber.
 * Both reads and writes pass the key through Utils.trimTelNum, so a read finds what a write stored
 * under the same number.
 */
package com.velroto.superyellowpage.db.biz;

import android.content.ContentValues;
import android.content.Context;

import com.velroto.superyellowpage.db.dao.BaseDao;
import com.velroto.superyellowpage.db.handler.TelephoneHandlerList;
import com.velroto.superyellowpage.modelbean.TelephoneNum;
import com.velroto.superyellowpage.utils.Utils;

import java.util.List;

public class TelephoneDaoBizImpl implements TelephoneDaoBiz {
    private static final String BY_NUMBER = "pNumber = ?";
    private final BaseDao dao;

    public TelephoneDaoBizImpl(Context context) {
        dao = new BaseDao(context, "telephone");
    }

    @Override
    public List<TelephoneNum> getAll(String pNumber) {
        // Trimming here must match the trimming in generalInsert, or lookups would miss the stored
        // rows.
        return dao.query(null, BY_NUMBER, new String[] {Utils.trimTelNum(pNumber)}, new TelephoneHandlerList());
    }

    /** Replaces the other numbers kept for pNumber; null keeps none. */
    @Override
    public void generalInsert(TelephoneNum[] tels, String pNumber) {
        String number = Utils.trimTelNum(pNumber);
        // Removing the old rows first makes the call a replace. With null or empty tels, the
        // number ends up with no rows.
        dao.delete(BY_NUMBER, new String[] {number});
        for (int i = 0; tels != null && i < tels.length; i++) {
            ContentValues v = new ContentValues();
            v.put("pNumber", number);
            // Each line's own number is stored as given, untrimmed; only the pNumber key is
            // trimmed.
            v.put("telnum", tels[i].getTelNum());
            v.put("teldesc", tels[i].getTelDesc());
            v.put("teltype", tels[i].getTelType());
            v.put("telrank", tels[i].getTelRanking());
            v.put("flag", tels[i].getTelFlag());
            dao.insert(v);
        }
    }
}
