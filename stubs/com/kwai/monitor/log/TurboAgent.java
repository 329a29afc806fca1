// Stand-in for the Kuaishou (Kwai) monitor SDK's TurboAgent: logs every event and keeps it in events; nothing is sent.
package com.kwai.monitor.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TurboAgent {
	public static final List<String> events = new ArrayList<String>();

	public static void init(TurboConfig config) {
		record("init(" + config.appId + ", " + config.appName + ", " + config.appChannel + ", " + config.enableDebug + ")");
	}

	public static void onPay(int amount) {
		record("onPay(" + amount + ")");
	}

	public static void onRegister() {
		record("onRegister()");
	}

	private static void record(String e) {
		Log.i("TurboAgent", e);
		events.add(e);
	}
}
