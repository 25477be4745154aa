package com.obtatec.gsp.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Button;
import android.widget.TextView;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.ui.values.GnPublic;

public class GnInstallAimgoDialog extends GnDialogBase {

	private GnInstallAimgoDialog(Context context) {
		super(context);
		
		((TextView)findViewById(GnPublic.id.desc_info)).setText("您尚未安装AmigoPlay安全插件，安装过程无需任何流量，是否立即安装？");
		((Button)findViewById(GnPublic.id.re_download_button)).setText("安装");
	}
	
	public GnCallbackListener<String> mdownloadCb;
	
	public static GnInstallAimgoDialog sGnInstallAimgoDialog;
	
	/**
	 * The first caller's context is kept. Later calls return that same dialog and ignore their
	 * context, unless the dialog's activity is finishing or destroyed, in which case it is rebuilt
	 * with the new context.
	 */
	public synchronized static GnInstallAimgoDialog getInstance(Context context){
		if(sGnInstallAimgoDialog==null || isActivityFinishing(sGnInstallAimgoDialog.getContext())){
			sGnInstallAimgoDialog = new GnInstallAimgoDialog(context);
		}
		return sGnInstallAimgoDialog;
	}
	
	private static boolean isActivityFinishing(Context c) {
		while (c instanceof ContextWrapper) {
			if (c instanceof Activity) {
				return ((Activity) c).isFinishing() || ((Activity) c).isDestroyed();
			}
			c = ((ContextWrapper) c).getBaseContext();
		}
		return false;
	}
}
