package zty.sdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import zty.sdk.R;
import zty.sdk.game.GameSDK;

/**
 * Base of the SDK screens: the shared host activity, the SDK instance, a main-looper handler that
 * dispatches to handleMessage, and startFragment, which opens a screen in R.id.container on the
 * back stack.
 */
public class BaseFragment extends Fragment implements Handler.Callback {
    protected static Activity activity;
    protected GameSDK sdk;
    public final Handler handler = new Handler(Looper.getMainLooper(), this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        sdk = GameSDK.getOkInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        activity = getActivity();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public <T extends View> T findViewById(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }

    public void startFragment(final BaseFragment f) {
        final FragmentActivity host = getActivity();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (host != null) {
                    host.getSupportFragmentManager().beginTransaction().replace(R.id.container, f).addToBackStack(null).commit();
                }
            }
        });
    }

    /** Back to the screen underneath, or closes the host when there is none. */
    void popOrFinish() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            getActivity().finish();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
