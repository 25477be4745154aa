/*
 * Fixed ids for views built in code, numbered consecutively from 0x00f50001 to 0x00f50008.
 */
package com.obtatec.gsp.ui.values;

/**
 * 代码布局的公共值；id 的取值见 GnPublic.id
 */
public class GnPublic {
	/**
	 * 代码布局中的View id
	 */
	public static class id {
		/**
		 * Keep each value distinct, because a lookup by id returns the first view that matches.
		 */
		public static final int desc_info = 0x00f50001;
		public static final int default_id = 0x00f50002;
		public static final int download_progress_bar = 0x00f50003;
		public static final int download_text_view = 0x00f50004;
		public static final int cancel_button = 0x00f50005;
		public static final int re_download_button = 0x00f50006;
		public static final int individual_center_button = 0x00f50007;
		public static final int rapid_recharge_button = 0x00f50008;
	}
}
