/*
 * Provides theme-named lookups: the drawable lookup passes through to VelrotoResourceMap without
 * using the theme, and the action bar values are fixed constants.
 */
package com.velroto.superyellowpage.lib;

import android.content.Context;
import android.graphics.Color;

public class VelrotoResourceMapForTheme {

  public static int getDrawableId(Context context, String resName, String theme) {
    int drawableId;
    drawableId = VelrotoResourceMap.getDrawableId(context, resName);

    return drawableId;
  }

  public static int getActionBarMenuItemTextAppearance(Context context) {
    return android.R.attr.textAppearanceLarge;
  }

  public static int getActionBarMenuItemTextColor(Context context) {
    return Color.BLUE;
  }
}
