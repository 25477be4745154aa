/*
 * Extends RegisterByPassVo with one more string a and overrides its task ID with 57.
 */
package com.obtatec.account.vo.commandvo;

import java.io.Serializable;

public class UpgradeByPassVo extends RegisterByPassVo implements Serializable {

	private static final long serialVersionUID = -8700036649674841151L;
	private String a;
	
	public String gatA() {
		return a;
	}

	public void satA(String a) {
		this.a = a;
	}

	@Override
	public int gatTaskID() {
		return 57;
	}

}
