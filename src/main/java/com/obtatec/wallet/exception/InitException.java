/*
 * Signals a failed initialization, always with error code 1.
 */
package com.obtatec.wallet.exception;

public class InitException extends BaseException {
    
    private static final long serialVersionUID = 1L;

    public InitException(String msg) {
        super(1, msg);
        
    }

}
