/*
 * Shows the shop page in a WebView with JavaScript on and exposes a Java object to the page's
 * scripts under the name nadao. A second operator keeps the same WebView so results can be pushed
 * back into the page. A scan result that comes back with request code 10034 and RESULT_OK is
 * handed to that operator.
 */
package com.dorteria.orange.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.dorteria.orange.jsmodel.NaDaoJavaToJsOperator;
import com.dorteria.orange.jsmodel.NaDaoJsToJavaOperator;
import com.dorteria.orange.seller.R;

/**
 * 
 * 说明(Description): 商城首页，js通过"nadao"调用java
 * 
 */
public class MainActivity extends Activity {

	/**
	 * 商城首页（商城服务器不属于本项目，指向本机）
	 */
	public static final String HOME_URL = "http://localhost:8080/";

	/**
	 * Created in onCreate and used only in onActivityResult to send the scan text into the page
	 * already loaded.
	 */
	private NaDaoJavaToJsOperator javaToJsOperator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		WebView webView = (WebView) findViewById(R.id.nadao_main_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// The interface is registered before loadUrl so the page's scripts can reach nadao from
		// the first load.
		webView.addJavascriptInterface(new NaDaoJsToJavaOperator(this), "nadao");
		javaToJsOperator = new NaDaoJavaToJsOperator(this, webView);
		webView.loadUrl(HOME_URL);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 扫描二维码返回
		if (requestCode == 10034 && resultCode == RESULT_OK) {
			javaToJsOperator.scanReturn(data.getStringExtra("result"));
		}
	}

}
