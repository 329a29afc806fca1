/*
 * Shows the online-question help page in a landscape or portrait layout. Exit closes the host
 * activity, and every other wired control or the back key opens BuoyFrag.
 */
package zty.sdk.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import zty.sdk.activity.LoginActivity;
import zty.sdk.utils.Helper;

/**
 * 浮标在线提问说明页。任何来源（1 或无）返回都回到 BuoyFrag。
 */
public class OnlineQFrag extends BaseFragment implements View.OnClickListener, LoginActivity.LKeyListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Landscape loads buoy_onlineq; portrait and any other orientation load buoy_onlineq_port.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return inflater.inflate(Helper.getLayoutId(activity, "buoy_onlineq"), container, false);
        } else {
            return inflater.inflate(Helper.getLayoutId(activity, "buoy_onlineq_port"), container, false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(Helper.getResId(activity, "img_back")).setOnClickListener(this);
        findViewById(Helper.getResId(activity, "lin_back")).setOnClickListener(this);
        findViewById(Helper.getResId(activity, "txt_exit")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Helper.getResId(activity, "txt_exit")) {
            // Uses the shared static activity that BaseFragment sets in onAttach and onResume.
            activity.finish();
        } else {
            goback();
        }
    }

    private void goback() {
        // Going back builds a new BuoyFrag and puts it on the back stack instead of popping.
        startFragment(new BuoyFrag());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
        }
        return false;
    }
}
