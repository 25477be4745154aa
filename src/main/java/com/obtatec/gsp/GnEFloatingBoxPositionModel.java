/*
 * Four corner start positions; GnCommonConfig defaults the floating box to LEFT_TOP.
 */
package com.obtatec.gsp;

/**
 * 悬浮框的初始位置
 */
public enum GnEFloatingBoxPositionModel {
	LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
}
