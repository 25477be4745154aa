/*
 * Resolves resource names to integer ids at runtime with Resources.getIdentifier. Each method
 * fixes the resource type and always searches the calling context's own package. For example,
 * getLayoutId(context, "main") looks up the layout named "main". getIdentifier returns 0 when
 * nothing matches, so callers receive 0 rather than an exception for an unknown name.
 */
package com.velroto.superyellowpage.lib;

import android.content.Context;

public class VelrotoResourceMap
{
  public static int getMenuId(Context context, String resName)
  {
    return context.getResources().getIdentifier(resName, "menu", context.getPackageName());
  }

  public static int getLayoutId(Context context, String resName)
  {
    return context.getResources().getIdentifier(resName, "layout", context.getPackageName());
  }

  public static int getStringId(Context context, String resName)
  {
    return context.getResources().getIdentifier(resName, "string", context.getPackageName());
  }

  public static int getDrawableId(Context context, String resName)
  {
    return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
  }

  public static int getStyleId(Context context, String resName)
  {
    return context.getResources().getIdentifier(resName, "style", context.getPackageName());
  }

  public static int getViewId(Context context, String resName)
  {
    // The "id" type resolves view ids declared in layouts, such as those given with android:id.
    return context.getResources().getIdentifier(resName, "id", context.getPackageName());
  }

  public static int getColorId(Context context, String resName)
  {
    return context.getResources().getIdentifier(resName, "color", context.getPackageName());
  }
  
  public static int getDimenId(Context context, String resName)
  {
    return context.getResources().getIdentifier(resName, "dimen", context.getPackageName());
  }

  public static int getAnimId(Context context, String resName)
  {
    return context.getResources().getIdentifier(resName, "anim", context.getPackageName());
  }

  public static int getRawId(Context context, String resName)
  {
    return context.getResources().getIdentifier(resName, "raw", context.getPackageName());
  }
}
