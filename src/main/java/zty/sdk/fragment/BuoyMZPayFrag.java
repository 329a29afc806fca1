package zty.sdk.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import zty.sdk.activity.LoginActivity;
import zty.sdk.activity.PaymentActivity;
import zty.sdk.utils.Helper;
import zty.sdk.utils.ShowVipUtil;

/**
 * 浮标拇指币充值：选金额后以 isMzCharge/mzcharge 进入支付界面。任何来源（13 或无）返回都回到 BuoyFrag。
 */
public class BuoyMZPayFrag extends BaseFragment implements View.OnClickListener, LoginActivity.LKeyListener {

    private static final int[] AMOUNTS = {6, 30, 68, 128};
    private TextView txt_news_num, txt_amount;
    private int amount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return inflater.inflate(Helper.getLayoutId(activity, "buoy_mzpay"), container, false);
        } else {
            return inflater.inflate(Helper.getLayoutId(activity, "buoy_mzpay_port"), container, false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String[] navIds = {"txt_exit", "img_userimage", "img_back", "lin_back", "lin_lb", "img_lb", "txt_lb",
                "lin_xx", "img_xx", "txt_xx", "lin_smrz", "img_smrz", "txt_smrz", "btn_mzpay_pay"};
        for (String name : navIds) {
            findViewById(Helper.getResId(activity, name)).setOnClickListener(this);
        }
        for (int a : AMOUNTS) {
            findViewById(Helper.getResId(activity, "btn_mzpay_" + a)).setOnClickListener(this);
        }
        txt_amount = findViewById(Helper.getResId(activity, "txt_mzpay_amount"));
        TextView balance = findViewById(Helper.getResId(activity, "txt_mzpay_balance"));
        balance.setText("拇指币余额：" + sdk.mzbalance);
        txt_news_num = findViewById(Helper.getResId(activity, "txt_news_num"));
        if (sdk.hasMsg) {
            txt_news_num.setVisibility(View.VISIBLE);
        }
        ImageView img_vip = findViewById(Helper.getResId(activity, "img_vip"));
        if (sdk.account.getIsauto() == 0) {
            ShowVipUtil.zsvip_level(sdk.account.getVip_level(), activity, img_vip);
        }
        if (sdk.account.getIsauto() == 1) {
            ShowVipUtil.fzsvip_levle(sdk.account.getVip_level(), activity, img_vip);
        }
    }

    private void goback() {
        startFragment(new BuoyFrag());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        for (int a : AMOUNTS) {
            if (id == Helper.getResId(activity, "btn_mzpay_" + a)) {
                amount = a;
                txt_amount.setText("充值金额：" + a + "元");
                return;
            }
        }
        if (id == Helper.getResId(activity, "btn_mzpay_pay")) {
            if (amount == 0) {
                sdk.makeToast("请选择充值金额");
                return;
            }
            sdk.isMzCharge = true;
            sdk.mzcharge = amount;
            sdk.requestAmount = amount;
            getActivity().startActivity(new Intent(getActivity(), PaymentActivity.class));
        } else if (id == Helper.getResId(activity, "img_back") || id == Helper.getResId(activity, "lin_back")) {
            goback();
        } else if (id == Helper.getResId(activity, "txt_exit")) {
            getActivity().finish();
        } else if (id == Helper.getResId(activity, "img_userimage")) {
            startFragment(new BuoyFrag());
        } else if (id == Helper.getResId(activity, "lin_smrz") || id == Helper.getResId(activity, "img_smrz")
                || id == Helper.getResId(activity, "txt_smrz")) {
            BuoyRealNameFrag rn = new BuoyRealNameFrag();
            rn.handler.sendEmptyMessage(3);
            startFragment(rn);
        } else if (id == Helper.getResId(activity, "lin_lb") || id == Helper.getResId(activity, "img_lb")
                || id == Helper.getResId(activity, "txt_lb")) {
            PackectFrag pf = new PackectFrag();
            pf.handler.sendEmptyMessage(5);
            startFragment(pf);
        } else if (id == Helper.getResId(activity, "lin_xx") || id == Helper.getResId(activity, "img_xx")
                || id == Helper.getResId(activity, "txt_xx")) {
            txt_news_num.setVisibility(View.GONE);
            sdk.hasMsg = false;
            NewsCenterFrag news = new NewsCenterFrag();
            news.handler.sendEmptyMessage(5);
            startFragment(news);
        }
    }
}
