/*
 * Download-progress dialog. Its two static updateDialog overloads take styled or plain text and
 * let a worker thread push progress, a status message and an error state onto the dialog's views
 * by posting to the activity's UI thread. An error turns the text red and enables the retry
 * button; otherwise the text is black and the button is disabled. The plain-text overload also
 * relabels that button.
 */
package com.obtatec.gsp.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obtatec.gsp.GnCallbackListener;
import com.obtatec.gsp.ui.values.GnPublic;

public class GnDownloadDialog extends GnDialogBase {

	public GnDownloadDialog(Context context) {
		super(context);
	}

	/**
	 * Callback slot exposed for callers; it is not read in this class.
	 */
	public GnCallbackListener<String> mdownloadCb;
	
	/**
	 * 更新更新界面信息
	 */
	public static void updateDialog(final Activity activity, final GnDownloadDialog dialog, final String log, final int progress, final int secondaryProgress, final SpannableStringBuilder text, final boolean errorFlag) {
		// Views may only be touched on the UI thread, so every update is posted there; the
		// arguments are final so that the runnable can capture them.
		activity.runOnUiThread(new Runnable() {
			public void run() {

				ProgressBar bar = (ProgressBar) dialog.findViewById(GnPublic.id.download_progress_bar);
				bar.setProgress(progress);
				// The secondary progress is drawn behind the primary bar, e.g. to show an amount
				// loaded ahead of the amount done.
				bar.setSecondaryProgress(secondaryProgress);//设置进度条的二级进度
				
				TextView tv = (TextView) dialog.findViewById(GnPublic.id.download_text_view);
				tv.setText(text);
				
			    if(errorFlag){
			    	tv.setTextColor(Color.RED);
			    }else{
			    	tv.setTextColor(Color.BLACK);
			    }
				// Retry is enabled only when errorFlag is true, so the user can restart only after
				// a failure.
				dialog.findViewById(GnPublic.id.re_download_button).setEnabled(errorFlag);
			}
		});
	}
	
	/**
	 * 更新更新界面信息
	 */
	public static void updateDialog(final Activity activity, final GnDownloadDialog dialog, final String log, final int progress, final int secondaryProgress, final String text, final boolean errorFlag) {
		// Same as the styled-text version, except that the text is a plain String and the retry
		// button's label is reset.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				ProgressBar bar = (ProgressBar) dialog.findViewById(GnPublic.id.download_progress_bar);
				bar.setProgress(progress);
				bar.setSecondaryProgress(secondaryProgress);//设置进度条的二级进度
				
				TextView tv = (TextView) dialog.findViewById(GnPublic.id.download_text_view);
				tv.setText(text);
			    if(errorFlag){
			    	tv.setTextColor(Color.RED);
			    }else{
			    	tv.setTextColor(Color.BLACK);
			    }
				dialog.findViewById(GnPublic.id.re_download_button).setEnabled(errorFlag);
				((Button)dialog.findViewById(GnPublic.id.re_download_button)).setText("重新下载");
			}
		});
	}

}
