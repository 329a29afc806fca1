/*
 * Menu for password recovery: the appeal button opens FindPsdWebFrag, while the back text and the
 * back key both lead to QStartFrag.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import zty.sdk.activity.LoginActivity;
import zty.sdk.utils.Helper;

/**
 * 找回密码菜单：便捷申诉进入 FindPsdWebFrag，返回回到登录首页。
 */
public class FindPsdFrag extends BaseFragment implements LoginActivity.LKeyListener, View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Helper.getLayoutId(activity, "f_findpsd"), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(Helper.getResId(activity, "btn_findpsd_appeal")).setOnClickListener(this);
        findViewById(Helper.getResId(activity, "txt_findpsd_back")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Helper.getResId(activity, "btn_findpsd_appeal")) {
            startFragment(new FindPsdWebFrag());
        } else {
            goback();
        }
    }

    private void goback() {
        // Back opens QStartFrag as a new page on the back stack instead of popping to the previous
        // one.
        startFragment(new QStartFrag());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
        }
        return false;
    }
}
