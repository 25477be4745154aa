package com.pelnerix.android.common.parser;

import org.json.JSONException;

/** Turns a JSON answer into a T. */
public abstract class BaseParser<T> {
    public abstract T parseJSON(String json) throws JSONException;
}
