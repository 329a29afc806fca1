package zty.sdk.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentManager;

import zty.sdk.activity.LoginActivity;
import zty.sdk.utils.Helper;

/**
 * 注册协议页（登录一侧）。返回时弹出回退栈，栈空则回到注册页。
 */
public class Agreement2Frag extends BaseFragment implements LoginActivity.LKeyListener, View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Helper.getLayoutId(activity, "f_agreement2"), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(Helper.getResId(activity, "txt_agreement2_back")).setOnClickListener(this);
        WebView webView = findViewById(Helper.getResId(activity, "web_agreement2"));
        webView.setWebViewClient(new WebViewClient());
        if (sdk.is_logo.equals("1")) {
            webView.loadUrl("http://gm.gamesdk.example:8080/sdk/ngreement2.jsp?game_id=" + sdk.gameId);
        } else {
            webView.loadUrl("http://gm.gamesdk.example:8080/sdk/ngreement.jsp?game_id=" + sdk.gameId);
        }
    }

    @Override
    public void onClick(View v) {
        goback();
    }

    private void goback() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            startFragment(new RegistFrag());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
        }
        return false;
    }
}
