package com.obtatec.gsp.ui.values;

/**
 * 代码布局的公共值；id 的取值见 GnPublic$id
 */
public class GnPublic {
	public static final GnPublic$id id = null;
}
