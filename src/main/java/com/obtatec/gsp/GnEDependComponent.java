/*
 * Maps each depended-on component to a fixed int code, ACCOUNT being 1, which getValue returns.
 */
package com.obtatec.gsp;

/**
 * 依赖的组件，值与组件配置中的id对应
 */
public enum GnEDependComponent {
	ACCOUNT(1);

	private final int mValue;

	GnEDependComponent(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}
}
