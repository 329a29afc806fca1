// Stand-in for the cocos2d-x JavaScript bridge: the scripts are logged and kept in evaluated, not run.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
	public static final List<String> evaluated = new ArrayList<String>();

	public static void evalString(String script) {
		Log.i("Cocos2dxJavascriptJavaBridge", script);
		evaluated.add(script);
	}
}
