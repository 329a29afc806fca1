/*
 * Builds its screen stack from a static queue that callers fill with addStartFragment before
 * starting the activity. onCreate commits the queued fragments in order and then empties the
 * queue, so each queued set is shown by one launch only.
 */
package zty.sdk.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import zty.sdk.R;
import zty.sdk.fragment.BaseFragment;
import zty.sdk.utils.Helper;

/**
 * Generic host: shows the fragments queued by addStartFragment, the first as root and the
 * others on the back stack.
 */
public class UniversalActivity extends FragmentActivity {
    /**
     * Static and shared by every instance; fragments added after a launch's onCreate wait for the
     * next launch.
     */
    private static final ArrayList<BaseFragment> startFragments = new ArrayList<>();

    public static void addStartFragment(BaseFragment f) {
        startFragments.add(f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Helper.getLayoutId(this, "sdk_container"));
        for (int i = 0; i < startFragments.size(); i++) {
            FragmentTransaction t = getSupportFragmentManager().beginTransaction().replace(R.id.container, startFragments.get(i));
            // Only the first replace skips the back stack, so it stays as the root; with three
            // queued fragments, the third is shown and two entries can be popped.
            if (i > 0) {
                t.addToBackStack(null);
            }
            t.commit();
        }
        startFragments.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return LoginActivity.fragmentKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
