/*
 * Shows a payment page in a full-screen WebView titled with the supplier name. The address is the
 * url extra with order_sn, pay_code, need_pay and attach appended as query parameters. Any
 * navigation to an address that starts with finishedurl closes the activity instead of loading it,
 * and without finishedurl the page never closes itself.
 */
package com.dorteria.orange.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 
 * 说明(Description): 订单支付页面，到达finishedurl即支付完成
 * 
 */
public class ShuaShuaActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		setTitle(intent.getStringExtra("supplier_name"));
		final String finishedurl = intent.getStringExtra("finishedurl");

		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 支付完成，返回商城页面
				if (finishedurl != null && url.startsWith(finishedurl)) {
					finish();
					return true;
				}
				return false;
			}
		});
		setContentView(webView);

		// Uri.Builder percent-encodes each value, so an attach of a&b c becomes a%26b%20c and
		// cannot split the query.
		Uri uri = Uri.parse(intent.getStringExtra("url")).buildUpon()
				.appendQueryParameter("order_sn", intent.getStringExtra("order_sn"))
				.appendQueryParameter("pay_code", intent.getStringExtra("pay_code"))
				.appendQueryParameter("need_pay", intent.getStringExtra("need_pay"))
				.appendQueryParameter("attach", intent.getStringExtra("attach"))
				.build();
		webView.loadUrl(uri.toString());
	}

}
