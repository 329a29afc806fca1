/*
 * Shows an agreement page: it inflates a landscape or portrait layout, fills the shared header
 * (VIP badge, unread-message badge) from sdk state, and loads one of two agreement pages into a
 * WebView, passing sdk.gameId as a query parameter. onActivityCreated runs the setup in a fixed
 * order because later steps use views looked up in earlier ones. Clicks and the back key replace
 * this fragment with sibling screens through startFragment. Some targets first get an empty
 * message with code 8 on their handler. sdk.hasMsg is shared state that this screen reads and
 * clears.
 */
package zty.sdk.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import zty.sdk.activity.LoginActivity;
import zty.sdk.utils.Helper;
import zty.sdk.utils.ShowVipUtil;

/**
 * 协议界面
 */
public class BuoyAgreementFrag extends BaseFragment implements View.OnClickListener, LoginActivity.LKeyListener {

    private WebView webView;
    private TextView txt_exit, txt_news_num, txt_lb, txt_smrz, txt_xx;
    private ImageView img_userimage, img_vip, img_smrz, img_lb, img_xx, img_back;
    private LinearLayout lin_back, lin_smrz, lin_xx, lin_lb;
    private int comeFrom;
    ProgressBar pb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // The layout is chosen by the orientation at creation time. Both layouts must contain
        // every id looked up in initView, showNews and onClick, or findViewById yields null and
        // the calls that follow fail.
        int orientation=getResources().getConfiguration().orientation;
        View view;
        if(orientation== Configuration.ORIENTATION_LANDSCAPE) {
            view = inflater.inflate(Helper.getLayoutId(activity, "buoy_agreement"), container, false);
        }else{
            view = inflater.inflate(Helper.getLayoutId(activity, "buoy_agreement_port"), container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initView must run first, because showVip draws into img_vip and initData uses webView
        // and pb, all assigned there. showNews looks up txt_news_num, which the xx click branch
        // later hides.
        super.onActivityCreated(savedInstanceState);
        initView();
        showVip();
        showNews();
        initData();
    }

    private void showNews() {
        txt_news_num = findViewById(Helper.getResId(activity, "txt_news_num"));
        // This only ever shows the badge. When hasMsg is false, the badge keeps whatever
        // visibility the layout gives it.
        if (sdk.hasMsg) {
            txt_news_num.setVisibility(View.VISIBLE);
        }
    }

    private void showVip() {
        // isauto 0 and 1 pick different badge styles for the same vip level. Any other value
        // leaves img_vip as the layout set it.
        if (sdk.account.getIsauto() == 0) {
            ShowVipUtil.zsvip_level(sdk.account.getVip_level(), activity, img_vip);

        }

        if (sdk.account.getIsauto() == 1) {
            ShowVipUtil.fzsvip_level(sdk.account.getVip_level(), activity, img_vip);
        }
    }

    private void initData() {
        // sdk.is_logo must not be null here. Any value other than "1" loads ngreement.jsp.
        if (sdk.is_logo.equals("1")) {
            webView.loadUrl("http://gm.gamesdk.example:8080/sdk/ngreement2.jsp?game_id=" + sdk.gameId+"");
        } else {
            webView.loadUrl("http://gm.gamesdk.example:8080/sdk/ngreement.jsp?game_id=" + sdk.gameId+"");
        }
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);//可以缩放
        settings.setJavaScriptEnabled(true);
        // The chrome client moves pb along the 0–100 range set in initView. Once a load reports
        // 100 the bar is hidden, and nothing here shows it again for later loads.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb.setProgress(newProgress);//更新进度
                if(newProgress==100){
                    pb.setVisibility(View.GONE);//加载完网页进度条消失
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
    /**
     * 初始化
     */
    private void initView() {
        txt_exit = findViewById(Helper.getResId(activity, "txt_exit"));
        txt_exit.setOnClickListener(this);
        webView = findViewById(Helper.getResId(activity,"webView"));
        pb=findViewById(Helper.getResId(activity, "pb"));
        pb.setMax(100);// 设置最大值
        img_vip = findViewById(Helper.getResId(activity, "img_vip"));

        lin_lb = findViewById(Helper.getResId(activity, "lin_lb"));
        img_lb = findViewById(Helper.getResId(activity, "img_lb"));
        txt_lb = findViewById(Helper.getResId(activity, "txt_lb"));

        lin_xx = findViewById(Helper.getResId(activity, "lin_xx"));
        img_xx = findViewById(Helper.getResId(activity, "img_xx"));
        txt_xx = findViewById(Helper.getResId(activity, "txt_xx"));

        lin_smrz = findViewById(Helper.getResId(activity, "lin_smrz"));
        img_smrz = findViewById(Helper.getResId(activity, "img_smrz"));
        txt_smrz = findViewById(Helper.getResId(activity, "txt_smrz"));

        img_back = findViewById(Helper.getResId(activity, "img_back"));
        lin_back = findViewById(Helper.getResId(activity, "lin_back"));
        img_userimage = findViewById(Helper.getResId(activity, "img_userimage"));
        img_userimage.setOnClickListener(this);
        img_back.setOnClickListener(this);
        lin_back.setOnClickListener(this);
        img_smrz.setOnClickListener(this);
        img_lb.setOnClickListener(this);
        img_xx.setOnClickListener(this);
        txt_smrz.setOnClickListener(this);
        txt_lb.setOnClickListener(this);
        txt_xx.setOnClickListener(this);
        lin_smrz.setOnClickListener(this);
        lin_lb.setOnClickListener(this);
        lin_xx.setOnClickListener(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key navigates. False is returned for every key, including back after
        // navigating.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
        }
        return false;
    }

    public void goback() {
        // Back always opens a new BuoyUpgradeFrag, whichever screen this one was opened from.
        startFragment(new BuoyUpgradeFrag());
    }

    @Override
    public void onClick(View v) {

        // Ids are resolved by name on each click, so a container, its icon and its label act as
        // one target. A view with no listener set in initView never reaches here.
        if (v.getId() == Helper.getResId(activity, "img_back") || v.getId() == Helper.getResId(activity, "lin_back")) {

            goback();

        } else if (v.getId() == Helper.getResId(activity, "txt_exit")) {

            activity.finish();
        } else if (v.getId() == Helper.getResId(activity, "img_userimage")) {
            startFragment(new BuoyFrag());

        } else if (v.getId() == Helper.getResId(activity, "lin_smrz")
                || v.getId() == Helper.getResId(activity, "img_smrz")
                || v.getId() == Helper.getResId(activity, "txt_smrz")) {

            BuoyRealNameFrag buoyRealNameFrag = new BuoyRealNameFrag();
            // The message is posted to the new fragment's handler before startFragment, so it is
            // already queued when that fragment is shown.
            buoyRealNameFrag.handler.sendEmptyMessage(8);
            startFragment(buoyRealNameFrag);

        } else if (v.getId() == Helper.getResId(activity, "lin_lb")
                || v.getId() == Helper.getResId(activity, "img_lb")
                || v.getId() == Helper.getResId(activity, "txt_lb")) {

            PackectFrag packectFrag = new PackectFrag();
            packectFrag.handler.sendEmptyMessage(8);
            startFragment(packectFrag);

        } else if (v.getId() == Helper.getResId(activity, "lin_xx")
                || v.getId() == Helper.getResId(activity, "img_xx")
                || v.getId() == Helper.getResId(activity, "txt_xx")) {

            // Clearing both the badge and sdk.hasMsg keeps the other screens' showNews from
            // showing the badge again.
            txt_news_num.setVisibility(View.GONE);
            sdk.hasMsg = false;
            NewsCenterFrag newsCenterFrag = new NewsCenterFrag();
            newsCenterFrag.handler.sendEmptyMessage(8);
            startFragment(newsCenterFrag);

        }

    }
}
