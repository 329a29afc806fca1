/*
 * Base for buoy pages that share a side bar. It inflates an orientation-specific layout, wires
 * every bar control to one click handler, and shows the VIP badge and unread-message dot from SDK
 * state. Subclasses pass a layout name and three codes; when a bar link opens the real-name, gift
 * or message page, the matching code is sent to that page's handler first. Subclasses handle their
 * own buttons in onClick and pass anything else up here.
 */
package zty.sdk.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import zty.sdk.activity.LoginActivity;
import zty.sdk.utils.Helper;
import zty.sdk.utils.ShowVipUtil;

/**
 * 浮标充值、充值记录、账号升级页的共用侧栏：VIP 标识、消息角标、返回与退出，以及礼包、消息、实名页，
 * 打开时把本页的来源码发给它们。返回都回到 BuoyFrag。
 */
public class BuoyNavFrag extends BaseFragment implements View.OnClickListener, LoginActivity.LKeyListener {
    /**
     * Each id here gets this fragment as its click listener, so each must exist in both the
     * landscape and the portrait layout.
     */
    private static final String[] NAV_IDS = {"txt_exit", "img_userimage", "img_back", "lin_back", "lin_lb", "img_lb",
            "txt_lb", "lin_xx", "img_xx", "txt_xx", "lin_smrz", "img_smrz", "txt_smrz"};

    private final String layout;
    private final int realNameCode;
    private final int packectCode;
    private final int newsCode;
    private TextView txt_news_num;

    /** A code below 0 opens that page without one. */
    BuoyNavFrag(String layout, int realNameCode, int packectCode, int newsCode) {
        this.layout = layout;
        this.realNameCode = realNameCode;
        this.packectCode = packectCode;
        this.newsCode = newsCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean land = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Landscape uses the name as given and other orientations add _port, so the coin page in
        // portrait loads buoy_mzpay_port.
        return inflater.inflate(Helper.getLayoutId(activity, land ? layout : layout + "_port"), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        for (String name : NAV_IDS) {
            findViewById(Helper.getResId(activity, name)).setOnClickListener(this);
        }
        txt_news_num = findViewById(Helper.getResId(activity, "txt_news_num"));
        if (sdk.hasMsg) {
            txt_news_num.setVisibility(View.VISIBLE);
        }
        ImageView img_vip = findViewById(Helper.getResId(activity, "img_vip"));
        // Isauto 0 and 1 pick different badge helpers; any other value leaves img_vip as the
        // layout set it.
        if (sdk.account.getIsauto() == 0) {
            ShowVipUtil.zsvip_level(sdk.account.getVip_level(), activity, img_vip);
        }
        if (sdk.account.getIsauto() == 1) {
            ShowVipUtil.fzsvip_level(sdk.account.getVip_level(), activity, img_vip);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back opens a new BuoyFrag through startFragment rather than popping the back stack.
            startFragment(new BuoyFrag());
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Helper.getResId(activity, "txt_exit")) {
            getActivity().finish();
        } else if (id == Helper.getResId(activity, "img_back") || id == Helper.getResId(activity, "lin_back")
                || id == Helper.getResId(activity, "img_userimage")) {
            startFragment(new BuoyFrag());
        } else if (id == Helper.getResId(activity, "lin_smrz") || id == Helper.getResId(activity, "img_smrz")
                || id == Helper.getResId(activity, "txt_smrz")) {
            open(new BuoyRealNameFrag(), realNameCode);
        } else if (id == Helper.getResId(activity, "lin_lb") || id == Helper.getResId(activity, "img_lb")
                || id == Helper.getResId(activity, "txt_lb")) {
            open(new PackectFrag(), packectCode);
        } else if (id == Helper.getResId(activity, "lin_xx") || id == Helper.getResId(activity, "img_xx")
                || id == Helper.getResId(activity, "txt_xx")) {
            // Opening messages hides the dot and clears sdk.hasMsg, so side bars built later start
            // without it.
            txt_news_num.setVisibility(View.GONE);
            sdk.hasMsg = false;
            open(new NewsCenterFrag(), newsCode);
        }
    }

    private void open(BaseFragment page, int code) {
        if (code >= 0) {
            // The message goes to the page's own main-looper handler and is queued before the
            // transaction that startFragment posts, so the page's handleMessage sees it first.
            // BuoyPayRecordFrag passes -1 for the gift page, which then gets no message.
            page.handler.sendEmptyMessage(code);
        }
        startFragment(page);
    }
}
