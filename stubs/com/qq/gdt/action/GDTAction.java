// Stand-in for the GDT (Tencent ads) action SDK: logs every event and keeps it in events; nothing is sent.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GDTAction {
	public static final List<String> events = new ArrayList<String>();

	public static void init(Context context, String userActionSetId, String appSecretKey, String channel) {
		record("init(" + userActionSetId + ", " + appSecretKey + ", " + channel + ")");
	}

	public static void logAction(String actionType) {
		record("logAction(" + actionType + ")");
	}

	public static void logAction(String actionType, JSONObject actionParam) {
		record("logAction(" + actionType + ", " + actionParam + ")");
	}

	private static void record(String e) {
		Log.i("GDTAction", e);
		events.add(e);
	}
}
