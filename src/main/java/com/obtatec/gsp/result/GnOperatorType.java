/*
 * Operator log types; GnLogInfo.toString writes the chosen constant by its name.
 */
package com.obtatec.gsp.result;

/**
 * 操作日志的类型
 */
public enum GnOperatorType {
	OPENADERROR, ENTERSHARE
}
