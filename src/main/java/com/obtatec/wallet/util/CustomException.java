package com.obtatec.wallet.util;

/**
 * Checked exception, so callers must catch or declare it.
 */
public class CustomException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new instance of CustomException.
     */
    public CustomException() {
        super();
    }

    /**
     * Creates a new instance of CustomException.
     */
    public CustomException(String detailMessage) {
        super(detailMessage);
    }
}
