/*
 * Shows Bind2Frag as the only screen in the shared container layout, after resetting the SDK's
 * come-from marker.
 */
package zty.sdk.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import zty.sdk.R;
import zty.sdk.fragment.Bind2Frag;
import zty.sdk.game.GameSDK;
import zty.sdk.utils.Helper;

/**
 * Phone binding for a guest account before paying or playing on; it opens Bind2Frag.
 */
public class BindActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Helper.getLayoutId(this, "sdk_container"));
        // The marker is set before the fragment transaction is committed, so it already holds when
        // Bind2Frag is created.
        GameSDK.getOkInstance().info.setComeFrom(0);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new Bind2Frag()).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed whenever the container holds a BaseFragment or LKeyListener; for any
        // other content, the default key handling runs.
        return LoginActivity.fragmentKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
