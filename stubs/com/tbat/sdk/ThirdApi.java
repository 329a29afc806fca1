// Stand-in for the tbat pay SDK: billing stand-in, every payment fails ("支付取消") on the main looper;
// each call is logged and kept in events.
package com.tbat.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ThirdApi {
	public static final List<String> events = new ArrayList<String>();
	private static final ThirdApi instance = new ThirdApi();

	public static ThirdApi getInstance() {
		return instance;
	}

	public void wxPay(Activity activity, Map<String, String> params, final IThirdCallback callback, boolean flag) {
		Log.i("ThirdApi", "wxPay(" + params + ", " + flag + ") -> failed");
		events.add("wxPay(" + params + ", " + flag + ")");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onPayFailed("支付取消");
			}
		});
	}
}
