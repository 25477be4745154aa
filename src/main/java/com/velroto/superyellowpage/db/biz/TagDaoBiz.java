/*
 * Contract for the table of user-tagged numbers: read all or by number, add, update, find and
 * delete, plus the listings getAllMarkNums and getNonUploadedTels.
 */
package com.velroto.superyellowpage.db.biz;

import com.velroto.superyellowpage.modelbean.Tag;
import com.velroto.superyellowpage.modelbean.TagTelephone;

import java.util.List;
import java.util.Map;

/**
 * The numbers the user tagged.
 */
public interface TagDaoBiz {
    List<TagTelephone> getAll();

    Map<String, String> getAllMarkNums();

    long insert(TagTelephone tag);

    int update(TagTelephone tag);

    Tag getTagByNumber(String num);

    boolean find(String number);

    boolean delete(String number);

    List<TagTelephone> getNonUploadedTels();
}
