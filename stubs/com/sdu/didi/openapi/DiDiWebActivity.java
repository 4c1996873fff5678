package com.sdu.didi.openapi;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

/**
 * Stand-in for the DiDi open platform SDK's DiDiWebActivity: no registry serves that SDK, and its
 * ride service can't be had here. It keeps the registered app, and showDDPage starts this empty
 * activity with the app id and the page's parameters in its extras; it does not rebuild DiDi's
 * service.
 */
public class DiDiWebActivity extends Activity {

	private static String appId;

	private static String appSecret;

	public static void registerApp(String appId, String appSecret) {
		DiDiWebActivity.appId = appId;
		DiDiWebActivity.appSecret = appSecret;
	}

	public static void showDDPage(Activity activity, Map<String, String> params) {
		Intent intent = new Intent(activity, DiDiWebActivity.class);
		intent.putExtra("app_id", appId);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			intent.putExtra(entry.getKey(), entry.getValue());
		}
		activity.startActivity(intent);
	}

}
