package com.obtatec.gsp.dialog;

import android.content.Context;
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
	 * context.
	 */
	public synchronized static GnInstallAimgoDialog getInstance(Context context){
		if(sGnInstallAimgoDialog==null){
			sGnInstallAimgoDialog = new GnInstallAimgoDialog(context);
		}
		return sGnInstallAimgoDialog;
	}
}
