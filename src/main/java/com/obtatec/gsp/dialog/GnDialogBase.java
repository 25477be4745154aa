/*
 * Base for bottom-docked dialogs. The constructor builds a translucent, untitled, non-cancelable
 * dialog from GnDownloadDialogLayout, wires its cancel button, and then sizes and places the
 * window for the current orientation. Subclasses reuse the same layout and relabel its views.
 */
package com.obtatec.gsp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obtatec.gsp.ui.layout.GnDownloadDialogLayout;
import com.obtatec.gsp.ui.values.GnPublic;
import com.obtatec.gsp.util.GnCommonUtil;

public class GnDialogBase extends Dialog{

	Context mContext;
	
	public GnDialogBase(Context context) {
		super(context, android.R.style.Theme_Translucent);
		this.mContext=context;
		// The title feature must be dropped before setContentView, because requesting it
		// afterwards throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new GnDownloadDialogLayout(context).getView());
		// The back key does not close the dialog.
		setCancelable(false);

		// Must run after setContentView, since init looks up the cancel button by id.
		init();
		initRequestedOrientation(mContext);
	}
	
	protected void initRequestedOrientation(Context context) {
		WindowManager.LayoutParams lay = getWindow().getAttributes();
		Configuration configuration = context.getResources().getConfiguration();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		
		// An 8dp margin, converted to pixels.
		int dist = GnCommonUtil.parsePxByDp(context, 8);
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
			// In landscape the width is the screen height, e.g. 1080 on a 1920x1080 screen, so the
			// dialog keeps roughly its portrait width.
			lay.width = dm.heightPixels;
		} else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
			// Portrait leaves an 8dp gap on each side: on a 1080px-wide screen where 8dp is 24px,
			// the width is 1032. Other orientations keep the default width.
			lay.width = dm.widthPixels - dist * 2;
		}
		lay.height = GnCommonUtil.parsePxByDp(context, 250);
		
		lay.gravity = Gravity.BOTTOM;
		// With bottom gravity, y lifts the window 8dp above the bottom edge.
		lay.y = dist;
		getWindow().setAttributes(lay);
	}
	
	/**
	 * 初始化弹出窗口。
	 */
	public void init() {
		findViewById(GnPublic.id.cancel_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
}
