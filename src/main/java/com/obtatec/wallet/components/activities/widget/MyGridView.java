/*
 * A GridView subclass that adds only the two-argument constructor used when inflating from layout
 * XML.
 */
package com.obtatec.wallet.components.activities.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView{


	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
