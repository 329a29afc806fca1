// Stand-in for androidx.fragment.app.FragmentActivity: an Activity that hosts the stand-in fragments
// and passes resume/pause, results, permission results and configuration changes on to them.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

public class FragmentActivity extends Activity {
	private final FragmentManager mFragments = new FragmentManager(this);
	boolean mResumed;

	public FragmentManager getSupportFragmentManager() {
		return mFragments;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mResumed = true;
		mFragments.dispatchResume(true);
	}

	@Override
	protected void onPause() {
		mResumed = false;
		mFragments.dispatchResume(false);
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every shown fragment receives each result, with its request code unchanged, whichever
		// fragment started the request; androidx delivers a result only to the fragment that made
		// it.
		for (Fragment f : mFragments.shown()) {
			f.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		for (Fragment f : mFragments.shown()) {
			f.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		for (Fragment f : mFragments.shown()) {
			f.onConfigurationChanged(newConfig);
		}
	}
}
