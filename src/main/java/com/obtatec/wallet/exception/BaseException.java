package com.obtatec.wallet.exception;

/**
 * App的基本catch到的Exception。
 * 捕获后的Exception一般都进行统一的处理
 *
 */
public class BaseException extends Exception {
	/**
	 * 为对象序列化标志符 
	 */
	private static final long serialVersionUID = 1L;
	/**
	 *  异常的编号
	 */
	private int code;
	
	public BaseException(int code,String message){
		super(message);
		this.setCode(code);
	}

	/**
	 * @param code the code to set
	 */
	public void setCode(int code) {
		this.code = code;
	}
}
