/*
 * Wraps a failed request, passing the caller's code and message to BaseException unchanged.
 */
package com.obtatec.wallet.exception;

public class RequestException extends BaseException {
    
    private static final long serialVersionUID = 1L;

    /**
     * @param code
     * @param message
     */
    public RequestException(int code, String message) {
        super(code, message);
    }

    
}
