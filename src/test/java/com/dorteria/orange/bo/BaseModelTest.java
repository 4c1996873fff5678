/*
 * Drives BaseModel's response handling directly with hand-built JSON and reads the toasts it shows
 * through Robolectric's toast shadow. It covers three cases: a centred network-error toast for a
 * null reply, a centred session-expired toast only when succeed is 0 and error_code is 100, and
 * listener fan-out, where a duplicate listener is called once, order is kept and a removed
 * listener is skipped.
 */
package com.dorteria.orange.bo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.Gravity;

import com.dorteria.orange.network.WebServiceResponseIn;
import com.dorteria.orange.seller.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseModelTest {

	private Context context = RuntimeEnvironment.getApplication();
	/**
	 * Each test gets a fresh model, because JUnit builds a new test instance for each method.
	 */
	private BaseModel model = new BaseModel(context);

	@Test
	public void networkErrorShowsCentredToast() {
		model.callback("order", null);

		assertEquals("网络错误，请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
	}

	@Test
	public void onlyExpiredSessionShowsSessionToast() throws Exception {
		// Each of these three replies misses one condition (error_code differs, status is absent,
		// or succeed is 1), and none of them may show a toast.
		model.callback("order", new JSONObject("{\"status\":{\"succeed\":0,\"error_code\":101}}"));
		model.callback("order", new JSONObject("{\"data\":{}}"));
		model.callback("order", new JSONObject("{\"status\":{\"succeed\":1,\"error_code\":100}}"));
		assertEquals(0, ShadowToast.shownToastCount());

		model.callback("order", new JSONObject("{\"status\":{\"succeed\":0,\"error_code\":100}}"));
		assertEquals(context.getString(R.string.session_expires_tips), ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
	}

	@Test
	public void responsesFanOutOnceInOrderAndNotToRemoved() throws Exception {
		final List<String> calls = new ArrayList<String>();
		WebServiceResponseIn first = (method_name, jsonObject) -> calls.add("first " + method_name);
		WebServiceResponseIn second = (method_name, jsonObject) -> calls.add("second " + method_name);
		model.addResponseListener(first);
		model.addResponseListener(second);
		// Adding first again must not make it fire twice; the expected list below holds a single
		// first a.
		model.addResponseListener(first);

		model.OnMessageResponse("a", new JSONObject());
		model.removeResponseListener(first);
		model.OnMessageResponse("b", new JSONObject());

		assertEquals(Arrays.asList("first a", "second a", "second b"), calls);
	}

}
