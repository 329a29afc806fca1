// Stand-in for ByteDance AppLog's GameReportHelper: logs every event and keeps it in events; nothing is sent.
package com.bytedance.applog;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GameReportHelper {
	/**
	 * Exists only in this stub: the real GameReportHelper keeps no public list of events.
	 */
	public static final List<String> events = new ArrayList<String>();

	public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
			String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
		record("onEventPurchase(" + contentType + ", " + contentName + ", " + contentId + ", " + contentNumber + ", "
				+ paymentChannel + ", " + currency + ", " + isSuccess + ", " + currencyAmount + ")");
	}

	public static void onEventRegister(String method, boolean isSuccess) {
		record("onEventRegister(" + method + ", " + isSuccess + ")");
	}

	public static void onEventLogin(String method, boolean isSuccess) {
		record("onEventLogin(" + method + ", " + isSuccess + ")");
	}

	private static void record(String e) {
		Log.i("GameReportHelper", e);
		events.add(e);
	}
}
