package com.obtatec.gsp.common;

/**
 * 本地配置
 */
public class GnLocalConfig {
}
