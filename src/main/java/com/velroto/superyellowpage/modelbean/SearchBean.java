/*
 * Holds one page of search results: a start offset and a size, custom entries and the result
 * items. Only the items list has a getter; the other fields are write-only.
 */
package com.velroto.superyellowpage.modelbean;

import java.util.List;

/**
 * A search answer for the host app.
 */
public class SearchBean {
    private int start;
    private int size;
    private List<Custom> customs;
    private List<SearchItem> items;

    public void setStart(int start) {
        this.start = start;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setCustoms(List<Custom> customs) {
        this.customs = customs;
    }

    public List<SearchItem> getItems() {
        return items;
    }

    public void setItems(List<SearchItem> items) {
        this.items = items;
    }
}
