/*
 * Pairs a component id with the int array held in depend.
 */
package com.obtatec.gsp.data;

/**
 * 组件依赖配置
 */
public class GnDependConfigData {
	public int id;
	public int[] depend;
}
