package com.velroto.superyellowpage.db.biz;

import com.velroto.superyellowpage.modelbean.MemoryImageBean;

/**
 * Logos kept as bytes, per shop.
 */
public interface MemoryImageDaoBiz {
    MemoryImageBean query(String shopId);

    long insert(String shopId, String oldImage, byte[] logoBinary);
}
