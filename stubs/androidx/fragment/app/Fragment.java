// Stand-in for androidx.fragment.app.Fragment: a plain object whose lifecycle FragmentManager drives.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
	FragmentActivity mActivity;
	View mView;
	boolean mResumed;

	public Fragment() {
	}

	public void onAttach(Context context) {
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroyView() {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	public final FragmentActivity getActivity() {
		return mActivity;
	}

	public Context getContext() {
		return mActivity;
	}

	/**
	 * These read through mActivity, so a detached fragment fails with a NullPointerException;
	 * androidx throws IllegalStateException for a fragment that is not attached.
	 */
	public final Resources getResources() {
		return mActivity.getResources();
	}

	public void startActivity(Intent intent) {
		mActivity.startActivity(intent);
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		mActivity.startActivityForResult(intent, requestCode);
	}

	public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
		return mActivity.getLayoutInflater();
	}

	public View getView() {
		return mView;
	}
}
