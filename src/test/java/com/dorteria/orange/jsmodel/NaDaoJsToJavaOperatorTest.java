/*
 * Tests the bridge object the shop page calls, fetched from the started MainActivity's WebView,
 * and follows each call into the activity it starts. The scan tests grant camera permission, build
 * the scan activity from the intent started for a result, feed it made-up preview frames and pass
 * its result back to MainActivity. The payment tests build the payment activity and call its
 * WebViewClient directly to check when it finishes.
 */
package com.dorteria.orange.jsmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorteria.orange.activity.MainActivity;
import com.dorteria.orange.activity.NaDaoQRScanActivity;
import com.dorteria.orange.activity.ShuaShuaActivity;
import com.dorteria.orange.seller.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sdu.didi.openapi.DiDiWebActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The shop page's calls into Java, each from the started MainActivity. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class NaDaoJsToJavaOperatorTest {

	private MainActivity main;
	private WebView mainWebView;
	private NaDaoJsToJavaOperator nadao;

	@Before
	public void startApp() {
		main = Robolectric.setupActivity(MainActivity.class);
		mainWebView = (WebView) main.findViewById(R.id.nadao_main_webview);
		nadao = (NaDaoJsToJavaOperator) shadowOf(mainWebView).getJavascriptInterface("nadao");
	}

	private NaDaoQRScanActivity startScan() {
		// Permission must be granted before the scan activity resumes; otherwise onResume only
		// requests permission and opens no camera.
		shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		nadao.QR_code();
		IntentForResult started = shadowOf(main).peekNextStartedActivityForResult();
		// 10034 must match the code MainActivity.onActivityResult checks, or the scan text never
		// reaches the page.
		assertEquals(10034, started.requestCode);
		return Robolectric.buildActivity(NaDaoQRScanActivity.class, started.intent).setup().get();
	}

	/** A grey-scale preview frame at the camera's preview size, the code drawn black on white. */
	private static byte[] frame(Camera camera, String text) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The buffer is NV21-sized: width*height luma bytes plus half that again for chroma, so
		// 640x480 gives 460800 bytes. It starts all white, and only the luma plane is drawn on.
		byte[] data = new byte[size.width * size.height * 3 / 2];
		java.util.Arrays.fill(data, (byte) 255);
		if (text != null) {
			// The code is encoded at the full preview size, so each matrix cell maps to one luma
			// byte at y*width+x.
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width,
					size.height, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
			for (int y = 0; y < size.height; y++) {
				for (int x = 0; x < size.width; x++) {
					if (code.get(x, y)) {
						data[y * size.width + x] = 0;
					}
				}
			}
		}
		return data;
	}

	@Test
	public void scannedCodeReturnsToShopPageEscaped() throws Exception {
		NaDaoQRScanActivity scan = startScan();
		// The camera is needed only for its preview size, which both frame and onPreviewFrame read
		// from the camera passed in.
		Camera camera = Camera.open();
		scan.onPreviewFrame(frame(camera, "橙子's order%207"), camera);

		assertTrue(scan.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
		// receiveResult delivers the scan's result to MainActivity, which runs its
		// onActivityResult.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
				shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
		// The expected script passes the text to QR_suggestion with the apostrophe
		// backslash-escaped and the percent sign encoded as %25.
		assertEquals("javascript:QR_suggestion('橙子\\'s order%25207')",
				shadowOf(mainWebView).getLastLoadedUrl());
	}

	@Test
	public void frameWithoutCodeKeepsScanning() throws Exception {
		NaDaoQRScanActivity scan = startScan();
		Camera camera = Camera.open();
		scan.onPreviewFrame(frame(camera, null), camera);

		// A frame without a code makes decode throw ReaderException, which onPreviewFrame
		// swallows, so the scan stays open with no result.
		assertFalse(scan.isFinishing());
		assertNull(shadowOf(scan).getResultIntent());
	}

	@Test
	public void didiPageCarriesMapAndAppId() {
		((MyApplication) main.getApplication()).getMap().put("fromlat", "39.9");
		nadao.DiDi_chuxing();

		// The map entry put before the call shows up as an extra of the started page, next to the
		// registered app id.
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(DiDiWebActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("YOUR_DIDI_APP_ID", started.getStringExtra("app_id"));
		assertEquals("39.9", started.getStringExtra("fromlat"));
	}

	private ShuaShuaActivity startPayment(String finishedurl) {
		// The values include spaces and an ampersand to check encoding; the expected URL shows
		// order_sn trimmed to SN 1 before it is encoded.
		nadao.OrderSnPayCodeOrderMount("http://localhost:8080/pay?shop=1", " SN 1 ", "wxpay",
				"9.90", "a&b c", finishedurl, "小店");
		return Robolectric.buildActivity(ShuaShuaActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static WebView webViewOf(Activity activity) {
		// ShuaShuaActivity sets the WebView as its content view, so the WebView is the first child
		// of the content frame.
		return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void paymentLoadsOrderAndFinishesAtFinishedUrl() {
		ShuaShuaActivity pay = startPayment("http://localhost:8080/done");
		WebView webView = webViewOf(pay);

		assertEquals("小店", pay.getTitle().toString());
		assertEquals("http://localhost:8080/pay?shop=1&order_sn=SN%201&pay_code=wxpay"
				+ "&need_pay=9.90&attach=a%26b%20c", shadowOf(webView).getLastLoadedUrl());
		// An address that does not start with finishedurl returns false, so the WebView loads it
		// and the activity stays open.
		assertFalse(shadowOf(webView).getWebViewClient()
				.shouldOverrideUrlLoading(webView, "http://localhost:8080/pay/step2"));
		assertFalse(pay.isFinishing());
		// A prefix match is enough: the extra query string on the finished address still closes
		// the page.
		assertTrue(shadowOf(webView).getWebViewClient()
				.shouldOverrideUrlLoading(webView, "http://localhost:8080/done?ok=1"));
		assertTrue(pay.isFinishing());
	}

	@Test
	public void paymentWithoutFinishedUrlStaysOpen() {
		ShuaShuaActivity pay = startPayment(null);
		WebView webView = webViewOf(pay);

		// With no finishedurl, the null check lets every address load.
		assertFalse(shadowOf(webView).getWebViewClient()
				.shouldOverrideUrlLoading(webView, "http://localhost:8080/done"));
		assertFalse(pay.isFinishing());
	}

}
