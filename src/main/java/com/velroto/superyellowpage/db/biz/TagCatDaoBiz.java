package com.velroto.superyellowpage.db.biz;

import com.velroto.superyellowpage.modelbean.Tag;

import java.util.List;

/**
 * The tag names a number can be given.
 */
public interface TagCatDaoBiz {
    List<Tag> getAll();
}
