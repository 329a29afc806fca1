// Stand-in for the SwiftPass (威富通) H5 pay plugin: billing stand-in, nothing is paid;
// each call is logged and kept in events.
package com.switfpass.pay.activity;

import android.app.Activity;
import android.util.Log;

import com.switfpass.pay.bean.RequestMsg;

import java.util.ArrayList;
import java.util.List;

public class PayPlugin {
	public static final List<String> events = new ArrayList<String>();

	public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
		Log.i("PayPlugin", "unifiedH5Pay(" + msg + ") -> not paid");
		events.add("unifiedH5Pay(" + msg + ")");
	}
}
