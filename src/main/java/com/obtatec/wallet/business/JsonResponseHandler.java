/*
 * Parses a response string into the configured class through CommonUtil.readValue and lets any
 * parse exception propagate to the caller of parse.
 */
package com.obtatec.wallet.business;

import com.obtatec.wallet.util.CommonUtil;

/**
 * Reads an answer of the request into its response class.
 */
public class JsonResponseHandler<E> implements ResponseHandler<E> {
    private final AsyncHttpPost request;
    private final Class<E> responseClass;

    public JsonResponseHandler(AsyncHttpPost request, Class<E> responseClass) {
        this.request = request;
        this.responseClass = responseClass;
    }

    @Override
    public E parse(String response) throws Exception {
        return CommonUtil.readValue(response, responseClass);
    }
}
