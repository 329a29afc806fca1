/*
 * Shows the user agreement in a WebView, with or without a confirm button, and leaves the page on
 * every exit path. The back text and the confirm button share one click handler, and the hardware
 * back key takes the same route, so each pops the back stack or closes the host through
 * popOrFinish.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;


import zty.sdk.activity.LoginActivity;
import zty.sdk.utils.Helper;

/**
 * 用户协议页。noButton 为 true 时只读，否则显示“我已阅读并同意”。
 */
public class AgreementFrag extends BaseFragment implements LoginActivity.LKeyListener, View.OnClickListener {

    public boolean noButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Helper.getLayoutId(activity, "f_agreement"), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(Helper.getResId(activity, "txt_agreement_back")).setOnClickListener(this);
        View ok = findViewById(Helper.getResId(activity, "btn_agreement_ok"));
        ok.setOnClickListener(this);
        if (noButton) {
            ok.setVisibility(View.GONE);
        }
        WebView webView = findViewById(Helper.getResId(activity, "web_agreement"));
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // The is_logo value picks which of two agreement pages is loaded; both append the game id
        // as the game_id query parameter.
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
        popOrFinish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
        }
        return false;
    }
}
