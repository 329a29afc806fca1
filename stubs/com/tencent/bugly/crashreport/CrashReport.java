// Stand-in for Tencent Bugly CrashReport: logs every call and keeps it in events; nothing is sent.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrashReport {
	public static final List<String> events = new ArrayList<String>();

	public static class UserStrategy {
		String appChannel;
		String appVersion;

		/**
		 * The context is unused in this stub, which keeps only the channel and version for
		 * initCrashReport's log line.
		 */
		public UserStrategy(Context context) {
		}

		public void setAppChannel(String appChannel) {
			this.appChannel = appChannel;
		}

		public void setAppVersion(String appVersion) {
			this.appVersion = appVersion;
		}
	}

	public static void initCrashReport(Context context, String appId, boolean debug) {
		record("initCrashReport(" + appId + ", " + debug + ")");
	}

	public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
		record("initCrashReport(" + appId + ", " + debug + ", " + strategy.appChannel + ", " + strategy.appVersion + ")");
	}

	public static void postException(int category, String errorType, String errorMsg, String stack, Map<String, String> extraInfo) {
		record("postException(" + category + ", " + errorType + ", " + errorMsg + ", " + stack + ", " + extraInfo + ")");
	}

	public static void setUserId(String userId) {
		record("setUserId(" + userId + ")");
	}

	private static void record(String e) {
		Log.i("Bugly", e);
		events.add(e);
	}
}
