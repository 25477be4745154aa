/*
 * Holds a shop id, an oldImage string and logo bytes, all fixed at construction. Only the bytes
 * are exposed, and the array is returned as stored, not copied.
 */
package com.velroto.superyellowpage.modelbean;

/**
 * A shop's logo kept in the database as bytes.
 */
public class MemoryImageBean {
    private final String shopId;
    private final String oldImage;
    private final byte[] logo_binary;

    public MemoryImageBean(String shopId, String oldImage, byte[] logo_binary) {
        this.shopId = shopId;
        this.oldImage = oldImage;
        this.logo_binary = logo_binary;
    }

    public byte[] getLogo_binary() {
        return logo_binary;
    }
}
