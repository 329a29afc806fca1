// Stand-in for the SwiftPass (威富通) SDK's trade-type constant.
package com.switfpass.pay;

public class MainApplication {
	public static final String PAY_NEW_ZFB_WAP = "PAY_NEW_ZFB_WAP";
}
