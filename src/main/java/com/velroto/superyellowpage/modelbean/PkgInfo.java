/*
 * Describes one offline package with plain accessors: the id, name, version number, size and
 * download URL.
 */
package com.velroto.superyellowpage.modelbean;

/**
 * An offline package: its city id, name, version, size and URL.
 */
public class PkgInfo {
    private int id;
    private String name;
    /**
     * The version is a plain int, so comparing versions is a numeric comparison done by callers.
     */
    private int ver;
    /**
     * The size is an int whose unit this class does not fix.
     */
    private int pkgSize;
    private String pkgUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public int getPkgSize() {
        return pkgSize;
    }

    public void setPkgSize(int pkgSize) {
        this.pkgSize = pkgSize;
    }

    public String getPkgUrl() {
        return pkgUrl;
    }

    public void setPkgUrl(String pkgUrl) {
        this.pkgUrl = pkgUrl;
    }
}
