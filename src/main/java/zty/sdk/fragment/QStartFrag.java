package zty.sdk.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import zty.sdk.activity.LoginActivity;
import zty.sdk.db.NativeAccountDao;
import zty.sdk.game.GameSDK;
import zty.sdk.model.NativeAccountInfor;
import zty.sdk.utils.Helper;
import zty.sdk.utils.LocalStorage;
import zty.sdk.utils.StringUtil;

/**
 * 登录首页：快速开始、账号登录、注册、找回密码；有已保存账号时可绑定/解绑手机。
 */
public class QStartFrag extends BaseFragment implements LoginActivity.LKeyListener, View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Helper.getLayoutId(activity, "f_qstart"), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(Helper.getResId(activity, "btn_qstart_quick")).setOnClickListener(this);
        findViewById(Helper.getResId(activity, "btn_qstart_login")).setOnClickListener(this);
        findViewById(Helper.getResId(activity, "btn_qstart_regist")).setOnClickListener(this);
        findViewById(Helper.getResId(activity, "txt_qstart_findpsd")).setOnClickListener(this);
        View bind = findViewById(Helper.getResId(activity, "btn_qstart_bind"));
        View unbind = findViewById(Helper.getResId(activity, "btn_qstart_unbind"));
        View seePhone = findViewById(Helper.getResId(activity, "btn_qstart_seephone"));
        bind.setOnClickListener(this);
        unbind.setOnClickListener(this);
        seePhone.setOnClickListener(this);

        String usn = LocalStorage.getInstance(activity).getString("usn");
        NativeAccountInfor saved = usn == null ? null : new NativeAccountDao(activity).getAccount(usn);
        if (saved != null) {
            if (GameSDK.account == null) {
                GameSDK.account = saved;
            }
            bind.setVisibility(View.VISIBLE);
            String pnum = saved.getPnum();
            if (!StringUtil.isEmpty(pnum) && pnum.length() == 11) {
                unbind.setVisibility(View.VISIBLE);
                seePhone.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Helper.getResId(activity, "btn_qstart_quick")) {
            sdk.info.setType(0);
            sdk.info.setUsnStr(null);
            sdk.info.setPsdStr(null);
            startFragment(new LoginUitlFrag());
        } else if (id == Helper.getResId(activity, "btn_qstart_login")) {
            sdk.info.setUsnStr(null);
            sdk.info.setPsdStr(null);
            startFragment(new LoginFrag());
        } else if (id == Helper.getResId(activity, "btn_qstart_regist")) {
            sdk.info.setUsnStr(null);
            sdk.info.setPsdStr(null);
            startFragment(new RegistFrag());
        } else if (id == Helper.getResId(activity, "txt_qstart_findpsd")) {
            startFragment(new FindPsdFrag());
        } else if (id == Helper.getResId(activity, "btn_qstart_bind")) {
            sdk.info.setComeFrom(1);
            startFragment(new Bind2Frag());
        } else if (id == Helper.getResId(activity, "btn_qstart_unbind")) {
            sdk.info.setComeFrom(2);
            startFragment(new Bind2Frag());
        } else if (id == Helper.getResId(activity, "btn_qstart_seephone")) {
            startFragment(new UntiedPhoneFrag());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
