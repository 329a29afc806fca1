package zty.sdk.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import zty.sdk.R;
import zty.sdk.fragment.BaseFragment;
import zty.sdk.fragment.QStartFrag;
import zty.sdk.utils.Helper;

/**
 * Host of the login flow; it opens with QStartFrag.
 */
public class LoginActivity extends FragmentActivity {

    public interface LKeyListener {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Helper.getLayoutId(this, "sdk_container"));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new QStartFrag()).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return fragmentKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * Gives a key to the shown fragment. Back is always consumed then: the fragments navigate
     * themselves, so the default back action must not follow.
     */
    static boolean fragmentKeyDown(FragmentActivity host, int keyCode, KeyEvent event) {
        Fragment f = host.getSupportFragmentManager().findFragmentById(R.id.container);
        boolean handled;
        if (f instanceof LKeyListener) {
            handled = ((LKeyListener) f).onKeyDown(keyCode, event);
        } else if (f instanceof BaseFragment) {
            handled = ((BaseFragment) f).onKeyDown(keyCode, event);
        } else {
            return false;
        }
        return handled || keyCode == KeyEvent.KEYCODE_BACK;
    }
}
