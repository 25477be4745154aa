/*
 * A tag category with an id and a name. toString formats them as Tag [id=..., name=...] and prints
 * null for a field that is unset.
 */
package com.velroto.superyellowpage.modelbean;

/**
 * A tag category: its id and name.
 */
public class Tag {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Tag [id=" + id + ", name=" + name + "]";
    }
}
