package com.velroto.superyellowpage.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid whose section headers (from SimplePinnedHeaderGridAdapter) take a whole row; it keeps the
 * requested column count so the adapter can lay the rows out before the first measure.
 */
public class PinnedHeaderGridView extends GridView {
	private int columns;

	public PinnedHeaderGridView(Context context) {
		super(context);
	}

	public PinnedHeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setNumColumns(int numColumns) {
		columns = numColumns;
		super.setNumColumns(numColumns);
	}

	public int getColumnCount() {
		return columns > 0 ? columns : 1;
	}
}
