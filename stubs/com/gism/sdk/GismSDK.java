// Stand-in for the Alibaba Huichuan (Gism) SDK: logs every event and keeps it in events; nothing is sent.
package com.gism.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GismSDK {
	public static final List<String> events = new ArrayList<String>();

	public static void init(GismConfig config) {
		record("init(" + config.appID + ", " + config.appName + ", " + config.appChannel + ")");
	}

	public static void onEvent(GismEvent event) {
		record("onEvent(" + event.description + ")");
	}

	private static void record(String e) {
		Log.i("GismSDK", e);
		events.add(e);
	}
}
