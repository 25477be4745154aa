/*
 * Builds solid-color GradientDrawable backgrounds from an ARGB color string, either square or with
 * 8dp corners.
 */
package com.obtatec.gsp.ui.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.obtatec.gsp.util.GnCommonUtil;

/**
 * 纯色背景
 */
public class GnBg {

	/** 圆角(8dp)的纯色背景，颜色如 "#FFF0F0E9" */
	public static Drawable getDrawable(Context context, String argbColor) {
		// The cast holds because getDrawableNoRound always returns a new GradientDrawable; the
		// radius is whatever parsePxByDp returns for 8.
		GradientDrawable drawable = (GradientDrawable) getDrawableNoRound(context, argbColor);
		drawable.setCornerRadius(GnCommonUtil.parsePxByDp(context, 8));
		return drawable;
	}

	public static Drawable getDrawableNoRound(Context context, String argbColor) {
		GradientDrawable drawable = new GradientDrawable();
		// Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
		drawable.setColor(Color.parseColor(argbColor));
		return drawable;
	}
}
