/*
 * Contract for turning a raw response string into a typed answer; parse may throw.
 */
package com.obtatec.wallet.business;

public interface ResponseHandler<E> {
    E parse(String response) throws Exception;
}
