/*
 * Reads the bundled component configuration from the app's assets and parses it into a map keyed
 * by integer id.
 */
package com.obtatec.gsp.service;

import android.content.Context;

import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.util.GnCommonUtil;
import com.obtatec.gsp.util.GnJsonUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 聚合SDK的扩展业务
 */
public class BusinessSub {
	static final String COMPONENT_CONFIG = "gionee/component_config.json";

	BusinessSub(GnCommplatformImplForBase base) {
	}

	/**
	 * 读取assets中的组件配置；读取失败时返回空表
	 */
	Map<Integer, GnComponentConfigData> readGnComponentConfig(Context context) {
		try {
			InputStream is = context.getAssets().open(COMPONENT_CONFIG);
			// The whole asset is read into memory and decoded as UTF-8 before GnJsonUtil parses
			// it.
			return GnJsonUtil.parserComponentConfig(context, new String(GnCommonUtil.readInputStream(is), "UTF-8"));
		} catch (Exception e) {
			// Any failure, such as a missing asset or unparsable JSON, is logged and turned into a
			// new empty mutable map instead of an exception.
			GnCommonUtil.printStackTrace(e);
			return new HashMap<Integer, GnComponentConfigData>();
		}
	}
}
