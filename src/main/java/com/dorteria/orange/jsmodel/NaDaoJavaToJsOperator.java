package com.dorteria.orange.jsmodel;

import android.app.Activity;
import android.webkit.WebView;

public class NaDaoJavaToJsOperator {

	private static final String js = "javascript:";

	private Activity instance = null;

	private WebView webView;

	public NaDaoJavaToJsOperator(Activity instance, WebView webView) {

		this.instance = instance;

		this.webView = webView;

	}

	/**
	 * 扫描结束返回调用js
	 */
	public void scanReturn(String mesg) {
		// 转义后放入js单引号字符串
		String safeMesg = mesg == null ? null : mesg.replace("\\", "\\\\")
				.replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("%", "%25");

		// The message must be escaped to sit inside the single-quoted JS argument, and its % kept
		// as %25, as loadUrl percent-decodes a javascript: URL. A null message passes the text null.
		webView.loadUrl(js + "QR_suggestion('" + safeMesg + "')");

	}
}
