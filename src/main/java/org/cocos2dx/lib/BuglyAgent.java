/*
 * Wraps the Bugly CrashReport API in static methods. initSDK starts crash reporting for an app id,
 * and postException and setUserIdentifier pass their arguments straight to CrashReport.
 */
package org.cocos2dx.lib;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

public class BuglyAgent {
	public static void initSDK(Context appContext, String appId) {
		// The application context is used so that no activity reference is kept. The false
		// argument is CrashReport's debug flag, left off.
		CrashReport.initCrashReport(appContext.getApplicationContext(), appId, false); 
	}
	
	public static void postException(int category, String errorType, String colsole, String detail) {
		// Calls the full overload with a null extra-info map.
		postException(category, errorType, colsole, detail, null);
	}
	
	public static void postException(int category, String errorType, String colsole, String detail, Map<String, String> extraInfo) {
		CrashReport.postException(category, errorType, colsole, detail, extraInfo);
	}
	
	public static void setUserIdentifier(String strIdentifier) {
		CrashReport.setUserId(strIdentifier);
	}
	
}
