// Stand-in for the MSA OAID library's JLibrary: logs the call and keeps it in events.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class JLibrary {
	public static final List<String> events = new ArrayList<String>();

	public static void InitEntry(Context context) {
		Log.i("JLibrary", "InitEntry()");
		events.add("InitEntry()");
	}
}
