/*
 * Carries code 0 and no message; the protected constructor limits creation to this package and
 * subclasses.
 */
package com.obtatec.wallet.exception;

/**
 * 预加载失败的异常</br>
 * 有时候需要有预加载的处理，而非直接使用所需的数据</br>
 * 那么此时就有可能预加载失败
 */
public class PreLoadFailedException extends BaseException {
    
    private static final long serialVersionUID = -5728680901746623714L;

    protected PreLoadFailedException() {
        super(0, null);
    }
    
}
