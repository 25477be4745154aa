/*
 * Pairs a typed keyword with its list of suggestion strings. Both are stored and returned as
 * given, so callers share the same list object.
 */
package com.velroto.superyellowpage.modelbean;

import java.util.List;

/**
 * Keyword suggestions.
 */
public class Suggestion {
    private String keyword;
    private List<String> suggestionList;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<String> getSuggestionList() {
        return suggestionList;
    }

    public void setSuggestionList(List<String> suggestionList) {
        this.suggestionList = suggestionList;
    }
}
