/*
 * Picks one of two fragments from the launching intent's page extra and shows it as the
 * container's root, with keys routed through LoginActivity.fragmentKeyDown like the other SDK
 * activities.
 */
package zty.sdk.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import zty.sdk.R;
import zty.sdk.fragment.BaseFragment;
import zty.sdk.fragment.BuoyFrag;
import zty.sdk.fragment.NewsCenterFrag;
import zty.sdk.utils.Helper;

/**
 * User centre behind the float ball: BuoyFrag, or NewsCenterFrag when EXTRA_PAGE is "news".
 */
public class BuoyActivity extends FragmentActivity {
    public static final String EXTRA_PAGE = "page";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Helper.getLayoutId(this, "sdk_container"));
        BaseFragment f;
        // Any value other than "news", including a missing extra (null), opens BuoyFrag; the
        // literal comes first, so a null extra gives false instead of an exception.
        if ("news".equals(getIntent().getStringExtra(EXTRA_PAGE))) {
            f = new NewsCenterFrag();
        } else {
            f = new BuoyFrag();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, f).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return LoginActivity.fragmentKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
