/*
 * Two access types with fixed int codes: GAME is 1 and NO_ACCOUNT_BY_CHANNEL is 2.
 */
package com.obtatec.gsp;

/**
 * 接入类型：游戏，或不带账号的渠道应用
 */
public enum GnEType {
	GAME(1), NO_ACCOUNT_BY_CHANNEL(2);

	private final int mValue;

	GnEType(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}
}
