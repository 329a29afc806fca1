// Stand-in for the Baidu ads action SDK: logs every event and keeps it in events; nothing is sent.
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BaiduAction {
	public static final List<String> events = new ArrayList<String>();

	public static void init(Context context, int userActionSetId, String appSecretKey) {
		record("init(" + userActionSetId + ", " + appSecretKey + ")");
	}

	public static void setActivateInterval(Context context, int days) {
		record("setActivateInterval(" + days + ")");
	}

	public static void logAction(String actionType) {
		record("logAction(" + actionType + ")");
	}

	public static void logAction(String actionType, JSONObject actionParam) {
		record("logAction(" + actionType + ", " + actionParam + ")");
	}

	private static void record(String e) {
		Log.i("BaiduAction", e);
		events.add(e);
	}
}
