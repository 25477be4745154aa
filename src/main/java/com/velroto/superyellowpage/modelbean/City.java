/*
 * Holds one city from the city list with plain accessors for its stored fields. getSortKey derives
 * the index letter from pys. Several fields have setters only.
 */
package com.velroto.superyellowpage.modelbean;

/**
 * A city of the offline package's city list.
 */
public class City {
    private int id;
    private String name;
    private int pid;
    private String areaCode;
    private int hot;
    private String pys;
    private String pyf;
    private String pkgUrl;
    private int ver;
    private int pkgSize;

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

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setPys(String pys) {
        this.pys = pys;
    }

    public void setPyf(String pyf) {
        this.pyf = pyf;
    }

    public void setPkgUrl(String pkgUrl) {
        this.pkgUrl = pkgUrl;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public void setPkgSize(int pkgSize) {
        this.pkgSize = pkgSize;
    }

    /** The upper-case first letter of the short pinyin, or "#" when it does not start with a letter. */
    public String getSortKey() {
        // For example, pys "bj" gives "B", while a null or empty pys gives "#".
        String key = pys == null || pys.isEmpty() ? "#" : pys.substring(0, 1).toUpperCase();
        // A first character outside A–Z also falls back to "#"; for example, "1a" yields "1" and
        // then "#".
        return key.charAt(0) >= 'A' && key.charAt(0) <= 'Z' ? key : "#";
    }
}
