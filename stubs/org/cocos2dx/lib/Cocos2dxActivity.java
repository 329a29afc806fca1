// Stand-in for the cocos2d-x engine's Cocos2dxActivity (no GL surface, no native libraries).
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.sContext = getApplicationContext();
	}

	public void onBackPressedLogic() {
	}

	/** There is no GL thread here: r is posted to the main thread. */
	public void runOnGLThread(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
