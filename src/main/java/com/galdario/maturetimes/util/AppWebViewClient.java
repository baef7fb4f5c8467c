package com.galdario.maturetimes.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the app's own asset pages in the view and hands every other link to the app that handles
 * it.
 */
public class AppWebViewClient extends WebViewClient {

	private final Context context;

	public AppWebViewClient(Context context) {
		this.context = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning false lets the view load asset pages itself; every other link, mailto
		// included, leaves as a view intent.
		if (url.startsWith("file:///android_asset/")) {
			return false;
		}
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return true;
	}

}
