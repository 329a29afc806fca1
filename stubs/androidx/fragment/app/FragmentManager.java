// Stand-in for androidx.fragment.app.FragmentManager: a self-managed back stack of replace
// transactions. Commits and pops run later on the main looper, as in androidx.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class FragmentManager {
	public static final int POP_BACK_STACK_INCLUSIVE = 1;

	private final FragmentActivity mActivity;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<FragmentTransaction> mBackStack = new ArrayList<>();
	private final Map<Integer, Fragment> mCurrent = new LinkedHashMap<>();

	FragmentManager(FragmentActivity activity) {
		mActivity = activity;
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(this);
	}

	public int getBackStackEntryCount() {
		return mBackStack.size();
	}

	public Fragment findFragmentById(int id) {
		return mCurrent.get(id);
	}

	public void popBackStack() {
		popBackStack(null, 0);
	}

	public void popBackStack(final String name, final int flags) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				boolean inclusive = (flags & POP_BACK_STACK_INCLUSIVE) != 0;
				int index = inclusive ? 0 : mBackStack.size() - 1;
				if (name != null) {
					index = mBackStack.size() - 1;
					while (index >= 0 && !name.equals(mBackStack.get(index).mName)) {
						index--;
					}
					if (index < 0) {
						return;
					}
					if (!inclusive) {
						index++;
					}
				}
				pop(index);
			}
		});
	}

	/**
	 * Nothing stops a commit after the activity has saved its state, whereas androidx commit
	 * throws IllegalStateException in that case.
	 */
	void enqueue(final FragmentTransaction t) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mActivity.isDestroyed()) {
					return;
				}
				t.mOld = mCurrent.get(t.mContainerId);
				if (t.mAddToBackStack) {
					mBackStack.add(t);
				}
				show(t.mContainerId, t.mFragment);
			}
		});
	}

	private void pop(int index) {
		if (index < 0 || index >= mBackStack.size() || mActivity.isDestroyed()) {
			return;
		}
		Map<Integer, Fragment> target = new LinkedHashMap<>();
		ArrayList<Fragment> gone = new ArrayList<>();
		while (mBackStack.size() > index) {
			FragmentTransaction t = mBackStack.remove(mBackStack.size() - 1);
			target.put(t.mContainerId, t.mOld);
			gone.add(t.mFragment);
		}
		for (Map.Entry<Integer, Fragment> e : target.entrySet()) {
			show(e.getKey(), e.getValue());
		}
		for (Fragment f : gone) {
			release(f);
		}
	}

	private void show(int containerId, Fragment f) {
		Fragment old = mCurrent.get(containerId);
		if (old == f) {
			return;
		}
		// A container id missing from the layout gives null here and can lead to a
		// NullPointerException below, where androidx throws IllegalArgumentException.
		ViewGroup container = mActivity.findViewById(containerId);
		if (old != null) {
			if (old.mResumed) {
				old.mResumed = false;
				old.onPause();
			}
			old.onDestroyView();
			if (old.mView != null) {
				container.removeView(old.mView);
			}
			old.mView = null;
		}
		if (f == null) {
			mCurrent.remove(containerId);
		} else {
			mCurrent.put(containerId, f);
		}
		release(old);
		if (f == null) {
			return;
		}
		if (f.mActivity == null) {
			f.mActivity = mActivity;
			f.onAttach(mActivity);
			f.onCreate(null);
		}
		f.mView = f.onCreateView(mActivity.getLayoutInflater(), container, null);
		if (f.mView != null) {
			container.addView(f.mView);
		}
		f.onActivityCreated(null);
		if (mActivity.mResumed) {
			f.mResumed = true;
			f.onResume();
		}
	}

	/** Detaches a fragment that is neither shown nor kept by a back stack entry. */
	private void release(Fragment f) {
		if (f == null || mCurrent.containsValue(f)) {
			return;
		}
		for (FragmentTransaction t : mBackStack) {
			if (t.mOld == f) {
				return;
			}
		}
		// Detaching here calls neither onDestroy nor onDetach, both of which androidx calls when a
		// replaced fragment leaves for good.
		f.mActivity = null;
	}

	ArrayList<Fragment> shown() {
		return new ArrayList<>(mCurrent.values());
	}

	void dispatchResume(boolean resumed) {
		for (Fragment f : shown()) {
			if (f.mResumed != resumed) {
				f.mResumed = resumed;
				if (resumed) {
					f.onResume();
				} else {
					f.onPause();
				}
			}
		}
	}
}
