/*
 * Exposes methods that page JavaScript calls through a WebView bridge to open native screens from
 * the activity given to the constructor. QR_code opens the scan screen for a result. DiDi_chuxing
 * registers with the DiDi SDK and opens its page. OrderSnPayCodeOrderMount opens the payment
 * screen, with the order fields as extras.
 */
package com.dorteria.orange.jsmodel;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.dorteria.orange.activity.NaDaoQRScanActivity;
import com.dorteria.orange.activity.ShuaShuaActivity;
import com.dorteria.orange.seller.R;
import com.dorteria.orange.util.StringUtil;
import com.sdu.didi.openapi.DiDiWebActivity;

/**
 * 
 * 说明(Description): js执行java方法
 * 
 * 构造参数(parameter) -1) activity
 * 
 */
public class NaDaoJsToJavaOperator {

	private Activity instance = null;
	private MyApplication myApplication = null;

	/**
	 * 支付方式
	 */
	private String paytype = "client";

	public NaDaoJsToJavaOperator(Activity instance) {

		this.instance = instance;

		// The cast requires the activity's application to be a MyApplication; otherwise the
		// constructor throws ClassCastException.
		this.myApplication = (MyApplication) instance.getApplication();
	}

	/**
	 * 扫描二维码
	 */
	@JavascriptInterface
	public void QR_code() {

		Intent showScanCode = new Intent(instance, NaDaoQRScanActivity.class);
		showScanCode.putExtra("from", StringUtil.scan_type_customer);
		// The activity's onActivityResult receives the scan screen's result under request code
		// 10034.
		instance.startActivityForResult(showScanCode, 10034);
		instance.overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_left_out);

	}

	/**
	 * 滴滴出行
	 */
	@JavascriptInterface
	public void DiDi_chuxing() {

		myApplication = (MyApplication) instance.getApplication();
		DiDiWebActivity.registerApp("YOUR_DIDI_APP_ID",
				"YOUR_DIDI_APP_SECRET");
		DiDiWebActivity.showDDPage(instance, myApplication.getMap());

	}

	/**
	 * 订单制定支付流程
	 * 
	 * @param url
	 * @param order_sn
	 * @param pay_code
	 * @param need_pay
	 * @param attach
	 * @param finishedurl
	 * @param supplier_name
	 */
	@JavascriptInterface
	public void OrderSnPayCodeOrderMount(String url, String order_sn,
			String pay_code, String need_pay, String attach, String finishedurl,
			String supplier_name) {
		Intent intent = new Intent(instance, ShuaShuaActivity.class);
		intent.putExtra("supplier_name", supplier_name);
		// order_sn, pay_code, need_pay, url and attach are trimmed, so none of them may be null.
		// supplier_name and finishedurl are passed as given.
		intent.putExtra("order_sn", order_sn.trim());
		intent.putExtra("pay_code", pay_code.trim());
		intent.putExtra("need_pay", need_pay.trim());
		intent.putExtra("url", url.trim());
		intent.putExtra("attach", attach.trim());
		intent.putExtra("finishedurl", finishedurl);
		instance.startActivity(intent);
		instance.overridePendingTransition(R.anim.slide_left_in,
				R.anim.slide_left_out);

	}

}
