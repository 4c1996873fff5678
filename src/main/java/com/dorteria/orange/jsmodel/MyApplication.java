/*
 * Keeps one app-wide, mutable map of string parameters that callers edit directly through getMap.
 */
package com.dorteria.orange.jsmodel;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 说明(Description): 应用，保存滴滴出行页面的参数
 * 
 */
public class MyApplication extends Application {

	/**
	 * 滴滴出行页面参数
	 */
	private Map<String, String> map = new HashMap<String, String>();

	public Map<String, String> getMap() {
		return map;
	}

}
