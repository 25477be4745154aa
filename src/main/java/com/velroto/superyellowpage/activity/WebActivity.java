package com.velroto.superyellowpage.activity;

import android.os.Bundle;

/**
 * A promotion's web page: the service page on the promotion's link, titled with its share title.
 */
public class WebActivity extends ServiceActivity {
	public static final String INTENT_WEB_URL_FLAG = "link";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("title", getIntent().getStringExtra("share_title"));
		super.onCreate(savedInstanceState);
	}
}
