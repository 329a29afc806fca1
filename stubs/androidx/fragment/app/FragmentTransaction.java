// Stand-in for androidx.fragment.app.FragmentTransaction: one replace, optionally kept on the back stack.
package androidx.fragment.app;

public class FragmentTransaction {
	private final FragmentManager mManager;
	int mContainerId;
	Fragment mFragment;
	Fragment mOld;
	boolean mAddToBackStack;
	String mName;

	FragmentTransaction(FragmentManager manager) {
		mManager = manager;
	}

	public FragmentTransaction replace(int containerViewId, Fragment fragment) {
		mContainerId = containerViewId;
		mFragment = fragment;
		return this;
	}

	public FragmentTransaction addToBackStack(String name) {
		mAddToBackStack = true;
		mName = name;
		return this;
	}

	/**
	 * Returns nothing, whereas androidx commit returns the back stack entry id, or a negative
	 * number.
	 */
	public void commit() {
		mManager.enqueue(this);
	}
}
