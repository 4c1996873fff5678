/*
 * Starts MainActivity under Robolectric and checks, through the WebView's shadow, the three setup
 * steps onCreate performs: the home page is loaded, the bridge is registered as nadao, and
 * JavaScript is enabled.
 */
package com.dorteria.orange.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dorteria.orange.jsmodel.NaDaoJsToJavaOperator;
import com.dorteria.orange.seller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Starts the app in its host: the shop page loads with the bridge registered. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsShopPageWithBridge() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ShadowWebView webView = shadowOf((WebView) main.findViewById(R.id.nadao_main_webview));

		// The literal repeats HOME_URL, so changing that constant means changing this expectation.
		assertEquals("http://localhost:8080/", webView.getLastLoadedUrl());
		// Checks only the registered object's type, not that it is a particular instance.
		assertTrue(webView.getJavascriptInterface("nadao") instanceof NaDaoJsToJavaOperator);
		assertTrue(((WebView) main.findViewById(R.id.nadao_main_webview)).getSettings().getJavaScriptEnabled());
	}

}
