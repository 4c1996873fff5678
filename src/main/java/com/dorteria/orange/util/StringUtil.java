/*
 * Holds shared string constants, here the scan type value for a customer.
 */
package com.dorteria.orange.util;

public class StringUtil {

	/**
	 * 扫描类型：顾客
	 */
	public static final String scan_type_customer = "customer";

}
