// Stand-in for the PlayMad ads SDK: logs every event and keeps it in events; nothing is sent.
package cn.playmad.ads.gtch.google.com.playmadsdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PlayMad {
	public static final List<String> events = new ArrayList<String>();
	private static final PlayMad instance = new PlayMad();

	public static PlayMad getInstance() {
		return instance;
	}

	public void sendSigninEvent(String name, int count) {
		record("sendSigninEvent(" + name + ", " + count + ")");
	}

	public void sendSignupEvent(String name, int count) {
		record("sendSignupEvent(" + name + ", " + count + ")");
	}

	private static void record(String e) {
		Log.i("PlayMad", e);
		events.add(e);
	}
}
