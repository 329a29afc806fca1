/*
 * Account login form. It prefills the name and password, checks that both are non-empty, records
 * them in sdk.info with type 1 and hands off to LoginUitlFrag. Registration, password recovery and
 * back each open another page through startFragment.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import zty.sdk.activity.LoginActivity;
import zty.sdk.db.NativeAccountDao;
import zty.sdk.model.NativeAccountInfor;
import zty.sdk.utils.Helper;
import zty.sdk.utils.LocalStorage;
import zty.sdk.utils.StringUtil;

/**
 * 账号登录：账号和密码交给 LoginUitlFrag 登录（info type 1）。
 */
public class LoginFrag extends BaseFragment implements LoginActivity.LKeyListener, View.OnClickListener {

    private EditText et_usn;
    private EditText et_psd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Helper.getLayoutId(activity, "f_login"), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        et_usn = findViewById(Helper.getResId(activity, "et_login_usn"));
        et_psd = findViewById(Helper.getResId(activity, "et_login_psd"));
        findViewById(Helper.getResId(activity, "btn_login_submit")).setOnClickListener(this);
        findViewById(Helper.getResId(activity, "txt_login_regist")).setOnClickListener(this);
        findViewById(Helper.getResId(activity, "txt_login_findpsd")).setOnClickListener(this);
        findViewById(Helper.getResId(activity, "txt_login_back")).setOnClickListener(this);

        // Values already in sdk.info take priority. Otherwise the name last stored under usn in
        // local storage is looked up in the local account table, and the fields stay empty when
        // either lookup yields nothing.
        if (sdk.info.getUsnStr() != null) {
            et_usn.setText(sdk.info.getUsnStr());
            et_psd.setText(sdk.info.getPsdStr());
        } else {
            String usn = LocalStorage.getInstance(activity).getString("usn");
            NativeAccountInfor saved = usn == null ? null : new NativeAccountDao(activity).getAccount(usn);
            if (saved != null) {
                et_usn.setText(saved.getUsn());
                et_psd.setText(saved.getPsd());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Helper.getResId(activity, "btn_login_submit")) {
            String usn = et_usn.getText().toString().trim();
            String psd = et_psd.getText().toString().trim();
            // Both checks run on trimmed text, so a name of only spaces counts as empty.
            if (StringUtil.isEmpty(usn)) {
                sdk.makeToast("账号不能为空");
                return;
            }
            if (StringUtil.isEmpty(psd)) {
                sdk.makeToast("密码不能为空");
                return;
            }
            // Leaving the credentials in sdk.info also makes this form prefill them the next time
            // it is built.
            sdk.info.setType(1);
            sdk.info.setUsnStr(usn);
            sdk.info.setPsdStr(psd);
            startFragment(new LoginUitlFrag());
        } else if (id == Helper.getResId(activity, "txt_login_regist")) {
            // With these cleared, this page falls back to local storage for prefill when it is
            // next built, unless they are set again.
            sdk.info.setUsnStr(null);
            sdk.info.setPsdStr(null);
            startFragment(new RegistFrag());
        } else if (id == Helper.getResId(activity, "txt_login_findpsd")) {
            startFragment(new FindPsdFrag());
        } else if (id == Helper.getResId(activity, "txt_login_back")) {
            goback();
        }
    }

    private void goback() {
        // Back opens QStartFrag as a new page rather than popping.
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
