/*
 * Callback for a finished request, given the method name and its parsed JSON reply.
 */
package com.dorteria.orange.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求响应监听器
 */
public interface WebServiceResponseIn {

	void OnMessageResponse(String method_name, JSONObject jsonObject)
			throws JSONException;

}
