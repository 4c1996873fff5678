/*
 * Relays web-service responses to registered listeners and shows toasts for failed calls.
 * Listeners are kept in insertion order without duplicates, and OnMessageResponse hands each
 * response to all of them in that order. callback checks a response on its own: a null object
 * shows a network-error toast, and a status that did not succeed with error code 100 shows the
 * session-expired message.
 */
package com.dorteria.orange.bo;

import android.content.Context;
import android.view.Gravity;

import com.dorteria.orange.entity.STATUS;
import com.dorteria.orange.network.WebServiceResponseIn;
import com.dorteria.orange.seller.R;
import com.dorteria.orange.util.ToastView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel implements WebServiceResponseIn {

	protected Context mContext;

	private List<WebServiceResponseIn> WebServiceResponseInList = new ArrayList<WebServiceResponseIn>();

	public BaseModel(Context context) {
		this.mContext = context;
	}

	/**
	 * 增加一个响应监听器
	 */
	public void addResponseListener(WebServiceResponseIn listener) {
		// contains compares by equals, so a listener registered twice is stored and notified only
		// once.
		if (!WebServiceResponseInList.contains(listener)) {
			WebServiceResponseInList.add(listener);
		}
	}

	/**
	 * 回调数据
	 * 
	 * @param method_name
	 * @param jsonObject
	 */
	public void callback(String method_name, JSONObject jsonObject) {

		if (jsonObject == null) {
			ToastView toastView = new ToastView(mContext,
					"网络错误，请检查网络设置");
			toastView.setGravity(Gravity.CENTER, 0, 0);
			toastView.show();
			return;
		}
		// 判断是否未登陆

		try {

			STATUS status = new STATUS();
			status.fromJson(jsonObject.optJSONObject("status"));
			// 处理返回100：会话过期
			if (status.succeed != 1 && status.error_code == 100) {

				ToastView toastView = new ToastView(mContext,
						mContext.getString(R.string.session_expires_tips));
				toastView.setGravity(Gravity.CENTER, 0, 0);
				toastView.show();
				return;
			}
		} catch (JSONException e) {

		}

	}

	/**
	 * 移除一个响应监听器
	 */
	public void removeResponseListener(WebServiceResponseIn listener) {
		WebServiceResponseInList.remove(listener);
	}

	@Override
	public void OnMessageResponse(String method_name, JSONObject jsonObject)
			throws JSONException {

		// Listeners must not add or remove listeners while being notified, since the ArrayList
		// iterator would throw ConcurrentModificationException. A JSONException from one listener
		// skips the ones after it and propagates to the caller.
		for (WebServiceResponseIn webServiceResponseIn : WebServiceResponseInList) {
			webServiceResponseIn.OnMessageResponse(method_name, jsonObject);

		}
	}

}
