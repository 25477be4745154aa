/*
 * Declares a class with no fields or methods beyond those inherited from Object.
 */
package com.obtatec.account.vo;

public class StatisticsInfoVo {
}
