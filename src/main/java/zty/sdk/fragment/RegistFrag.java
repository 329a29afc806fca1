package zty.sdk.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import zty.sdk.activity.LoginActivity;
import zty.sdk.utils.Helper;
import zty.sdk.utils.StringUtil;

/**
 * 注册账号：账号和密码交给 LoginUitlFrag 注册（info type 0）。comeFrom 4 表示来自绑定手机后的密保设置。
 */
public class RegistFrag extends BaseFragment implements LoginActivity.LKeyListener, View.OnClickListener {

    private EditText et_usn;
    private EditText et_psd;
    private int comeFrom;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Helper.getLayoutId(activity, "f_regist"), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        et_usn = findViewById(Helper.getResId(activity, "et_regist_usn"));
        et_psd = findViewById(Helper.getResId(activity, "et_regist_psd"));
        findViewById(Helper.getResId(activity, "txt_regist_agreement")).setOnClickListener(this);
        findViewById(Helper.getResId(activity, "btn_regist_submit")).setOnClickListener(this);
        findViewById(Helper.getResId(activity, "txt_regist_back")).setOnClickListener(this);
        if (sdk.info.getUsnStr() != null) {
            et_usn.setText(sdk.info.getUsnStr());
            et_psd.setText(sdk.info.getPsdStr());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Helper.getResId(activity, "btn_regist_submit")) {
            String usn = et_usn.getText().toString().trim();
            String psd = et_psd.getText().toString().trim();
            if (StringUtil.isEmpty(usn)) {
                sdk.makeToast("账号不能为空");
                return;
            }
            if (usn.length() < 6 || usn.length() > 20) {
                sdk.makeToast("账号长度须为6-20位");
                return;
            }
            if (StringUtil.isEmpty(psd)) {
                sdk.makeToast("密码不能为空");
                return;
            }
            if (psd.length() < 6 || psd.length() > 20) {
                sdk.makeToast("密码长度须为6-20位");
                return;
            }
            sdk.info.setType(0);
            sdk.info.setUsnStr(usn);
            sdk.info.setPsdStr(psd);
            startFragment(new LoginUitlFrag());
        } else if (id == Helper.getResId(activity, "txt_regist_agreement")) {
            startFragment(new Agreement2Frag());
        } else if (id == Helper.getResId(activity, "txt_regist_back")) {
            goback();
        }
    }

    private void goback() {
        if (comeFrom == 4) {
            sdk.info.setComeFrom(4);
            startFragment(new SecretFrag());
        } else {
            startFragment(new QStartFrag());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what < 100) {
            comeFrom = msg.what;
        }
        return super.handleMessage(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
        }
        return false;
    }
}
