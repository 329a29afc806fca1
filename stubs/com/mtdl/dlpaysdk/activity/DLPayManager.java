// Stand-in for the mtdl (掌灵云) pay SDK: billing stand-in, every payment comes back cancelled
// (code "1") on the main looper; each call is logged and kept in events.
package com.mtdl.dlpaysdk.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mtdl.dlpaysdk.callback.DLCallBack;

import java.util.ArrayList;
import java.util.List;

public class DLPayManager {
	public static final List<String> events = new ArrayList<String>();
	private final String appId;

	private DLPayManager(String appId) {
		this.appId = appId;
	}

	public static DLPayManager getInstance(Activity activity, String appId) {
		return new DLPayManager(appId);
	}

	public void startDLPaysdk(String appUserId, String subject, String amount, String body, String orderNo,
			String notifyUrl, String extra1, String extra2, String extra3, String payType, final DLCallBack callBack) {
		String e = "startDLPaysdk(" + appId + ", " + appUserId + ", " + subject + ", " + amount + ", " + body + ", "
				+ orderNo + ", " + notifyUrl + ", " + payType + ")";
		Log.i("DLPayManager", e + " -> cancelled");
		events.add(e);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.dlPayResult("1", "支付取消");
			}
		});
	}
}
