package zty.sdk.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import zty.sdk.activity.LoginActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.http.HttpCallback;
import zty.sdk.model.UserInfo;
import zty.sdk.utils.Helper;
import zty.sdk.utils.LocalStorage;
import zty.sdk.utils.ShowVipUtil;
import zty.sdk.utils.StringUtil;

/**
 * 浮标账号升级：游客账号设置新账号名和密码成为正式账号。任何来源（9 或无）返回都回到 BuoyFrag。
 */
public class BuoyUpgradeFrag extends BaseFragment implements View.OnClickListener, LoginActivity.LKeyListener {

    private TextView txt_news_num;
    private EditText et_usn;
    private EditText et_psd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return inflater.inflate(Helper.getLayoutId(activity, "buoy_upgrade"), container, false);
        } else {
            return inflater.inflate(Helper.getLayoutId(activity, "buoy_upgrade_port"), container, false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String[] navIds = {"txt_exit", "img_userimage", "img_back", "lin_back", "lin_lb", "img_lb", "txt_lb",
                "lin_xx", "img_xx", "txt_xx", "lin_smrz", "img_smrz", "txt_smrz",
                "txt_upgrade_agreement", "btn_upgrade_submit"};
        for (String name : navIds) {
            findViewById(Helper.getResId(activity, name)).setOnClickListener(this);
        }
        et_usn = findViewById(Helper.getResId(activity, "et_upgrade_usn"));
        et_psd = findViewById(Helper.getResId(activity, "et_upgrade_psd"));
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

    private void upgrade() {
        final String usn = et_usn.getText().toString().trim();
        final String psd = et_psd.getText().toString().trim();
        if (StringUtil.isEmpty(usn) || usn.length() < 6 || usn.length() > 20) {
            sdk.makeToast("账号长度须为6-20位");
            return;
        }
        if (StringUtil.isEmpty(psd) || psd.length() < 6 || psd.length() > 20) {
            sdk.makeToast("密码长度须为6-20位");
            return;
        }
        sdk.upgradeAccount(usn, psd, new HttpCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                GameSDK.account.setUsn(usn);
                GameSDK.account.setPsd(psd);
                GameSDK.account.setIsauto(0);
                sdk.saveLoginAccount(GameSDK.account);
                LocalStorage.getInstance(activity).putString("usn", usn);
                sdk.makeToast("账号升级成功");
                startFragment(new BuoyFrag());
            }

            @Override
            public void onFailure(int code, String msg) {
                sdk.makeToast(msg);
            }
        });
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
        if (id == Helper.getResId(activity, "btn_upgrade_submit")) {
            upgrade();
        } else if (id == Helper.getResId(activity, "txt_upgrade_agreement")) {
            startFragment(new BuoyAgreementFrag());
        } else if (id == Helper.getResId(activity, "img_back") || id == Helper.getResId(activity, "lin_back")) {
            goback();
        } else if (id == Helper.getResId(activity, "txt_exit")) {
            activity.finish();
        } else if (id == Helper.getResId(activity, "img_userimage")) {
            startFragment(new BuoyFrag());
        } else if (id == Helper.getResId(activity, "lin_smrz") || id == Helper.getResId(activity, "img_smrz")
                || id == Helper.getResId(activity, "txt_smrz")) {
            BuoyRealNameFrag rn = new BuoyRealNameFrag();
            rn.handler.sendEmptyMessage(5);
            startFragment(rn);
        } else if (id == Helper.getResId(activity, "lin_lb") || id == Helper.getResId(activity, "img_lb")
                || id == Helper.getResId(activity, "txt_lb")) {
            PackectFrag pf = new PackectFrag();
            pf.handler.sendEmptyMessage(7);
            startFragment(pf);
        } else if (id == Helper.getResId(activity, "lin_xx") || id == Helper.getResId(activity, "img_xx")
                || id == Helper.getResId(activity, "txt_xx")) {
            txt_news_num.setVisibility(View.GONE);
            sdk.hasMsg = false;
            NewsCenterFrag news = new NewsCenterFrag();
            news.handler.sendEmptyMessage(7);
            startFragment(news);
        }
    }
}
