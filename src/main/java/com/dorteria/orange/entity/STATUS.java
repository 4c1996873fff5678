/*
 * Reads a response's succeed flag and error_code; missing keys give 0, and a null object leaves
 * both fields unchanged.
 */
package com.dorteria.orange.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回状态
 */
public class STATUS {

	public int succeed;

	public int error_code;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (null == jsonObject) {
			return;
		}
		this.succeed = jsonObject.optInt("succeed");
		this.error_code = jsonObject.optInt("error_code");
	}

}
