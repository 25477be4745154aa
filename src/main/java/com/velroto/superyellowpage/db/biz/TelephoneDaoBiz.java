package com.velroto.superyellowpage.db.biz;

import com.velroto.superyellowpage.modelbean.TelephoneNum;

import java.util.List;

/**
 * A number's other numbers (the other lines of the same shop).
 */
public interface TelephoneDaoBiz {
    List<TelephoneNum> getAll(String pNumber);

    void generalInsert(TelephoneNum[] tels, String pNumber);
}
