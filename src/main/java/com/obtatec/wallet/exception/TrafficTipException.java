/*
 * Carries the given message with error code 1, like InitException.
 */
package com.obtatec.wallet.exception;

public class TrafficTipException extends BaseException {
    
    private static final long serialVersionUID = 1L;

    public TrafficTipException(String msg) {
        super(1, msg);
        
    }

}
