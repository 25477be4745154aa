package com.velroto.superyellowpage.activity;

import android.net.Uri;
import android.os.Bundle;

import com.velroto.superyellowpage.utils.Constant;

/**
 * The correction web page for a number ("telNum" extra).
 */
public class ErrorCorrectionUI extends ServiceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("link", Constant.H5_CORRECT_API + "?tel=" + Uri.encode(getIntent().getStringExtra("telNum"))
				+ "&apikey=" + Constant.API_KEY);
		super.onCreate(savedInstanceState);
	}
}
