// Stand-in for the cocos2d-x engine's Cocos2dxHelper: what reaches the game is logged and kept in events.
package org.cocos2dx.lib;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxHelper {
	private static final String TAG = "Cocos2dxHelper";
	public static final List<String> events = new ArrayList<String>();
	/**
	 * Only the stub Cocos2dxActivity.onCreate sets this, so the context-based methods below work
	 * only after such an activity has been created.
	 */
	static Context sContext;

	public static String getGameVersion() {
		try {
			return sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public static void sdkSetUserId(String userId) {
		record("sdkSetUserId(" + userId + ")");
	}

	public static void sdkEventCallBack(String event) {
		record("sdkEventCallBack(" + event + ")");
	}

	public static void setIntegerForKey(String key, int value) {
		sContext.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	public static String getAppsFlyerId() {
		return Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	private static void record(String e) {
		Log.i(TAG, e);
		events.add(e);
	}
}
