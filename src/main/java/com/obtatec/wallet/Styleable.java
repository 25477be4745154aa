package com.obtatec.wallet;

/**
 * The attribute sets of the custom views, in the index order the views read them.
 */
public final class Styleable {
    public static final int[] PasswordView = {
            R.attr.pvPasswordCount, R.attr.pvSquareSideLength, R.attr.pvHorizontalSpace, R.attr.pvCircleRadius};
    public static final int[] SelectItemView = {
            R.attr.sivLeftDrawable, R.attr.sivRightDrawable, R.attr.sivText, R.attr.sivTextColor, R.attr.sivTextSize,
            R.attr.sivTextMarginLeft, R.attr.sivMinHeight};

    private Styleable() {
    }
}
