package com.galdario.maturetimes.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Opens a full-screen advert's link, the "url" extra, in a WebView.
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "id" extra is only logged; the page comes from the "url" extra alone.
		CustomPDFViewerActivity.LOG.info("Opening link of advert " + getIntent().getStringExtra("id"));
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

}
