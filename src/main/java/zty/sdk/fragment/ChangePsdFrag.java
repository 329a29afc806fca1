/*
 * Changes the account password once a code sent to the account's bound phone is confirmed.
 * checkPsd guards both the get-code and the submit button, so a code can be requested only while
 * the password fields are valid. requestCode keeps the returned IdentifyCode2 and starts
 * CodeFrag's countdown; submit then sends that object with the name, the old and new passwords,
 * and the typed code. On success the SDK is told the new password and the page is left.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;


import zty.sdk.listener.ChangePsdListener;
import zty.sdk.listener.RequestCodeListener2;
import zty.sdk.model.IdentifyCode2;
import zty.sdk.model.UserInfo;
import zty.sdk.utils.Helper;
import zty.sdk.utils.StringUtil;

/**
 * 用户中心修改密码：原密码、新密码、重复新密码和发到绑定手机的验证码。
 */
public class ChangePsdFrag extends CodeFrag {

    private EditText et_old;
    private EditText et_new;
    private EditText et_new1;
    private EditText et_code;
    /**
     * Filled only by a successful code request, which also sets doneGetCode, so the submit check
     * means it is present.
     */
    private IdentifyCode2 icode2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Helper.getLayoutId(activity, "f_changepsd"), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        et_old = findViewById(Helper.getResId(activity, "et_changepsd_old"));
        et_new = findViewById(Helper.getResId(activity, "et_changepsd_new"));
        et_new1 = findViewById(Helper.getResId(activity, "et_changepsd_new1"));
        et_code = findViewById(Helper.getResId(activity, "et_changepsd_code"));
        getcode = findViewById(Helper.getResId(activity, "btn_changepsd_getcode"));
        getcode.setOnClickListener(this);
        findViewById(Helper.getResId(activity, "btn_changepsd_submit")).setOnClickListener(this);
        findViewById(Helper.getResId(activity, "txt_changepsd_back")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Helper.getResId(activity, "btn_changepsd_getcode")) {
            if (checkPsd()) {
                requestCode();
            }
        } else if (id == Helper.getResId(activity, "btn_changepsd_submit")) {
            if (!checkPsd()) {
                return;
            }
            String code = et_code.getText().toString().trim();
            if (StringUtil.isEmpty(code)) {
                toastRes("changepsd_psd_et_str5");
                return;
            }
            // Unlike BindFrag, an empty code is reported before a missing code request.
            if (!doneGetCode) {
                toastRes("bind_commit_error_str");
                return;
            }
            doChangePsd(et_old.getText().toString().trim(), et_new.getText().toString().trim(), code);
        } else if (id == Helper.getResId(activity, "txt_changepsd_back")) {
            goback();
        }
    }

    private boolean checkPsd() {
        String psd = et_old.getText().toString().trim();
        String psdnew = et_new.getText().toString().trim();
        String psdnew1 = et_new1.getText().toString().trim();
        // Checks run in this order and stop at the first failure; old abc, new abc123 and repeat
        // abc124 pass the length test and, if abc123 is not the stored password, fail only on the
        // mismatch.
        if (psd.length() == 0) {
            toastRes("changepsd_psd_et_str0");
            return false;
        }
        if (psdnew.length() == 0 || psdnew1.length() == 0) {
            toastRes("changepsd_psd_et_str2");
            return false;
        }
        if (psdnew.length() < 6) {
            toastRes("regist_commit_notice2");
            return false;
        }
        // The new password is compared with the password stored on the account, not with the text
        // in the old field.
        if (psdnew.equals(sdk.account.getPsd())) {
            toastRes("changepsd_psd_et_str4");
            return false;
        }
        if (!psdnew.equals(psdnew1)) {
            toastRes("changepsd_psd_et_str3");
            return false;
        }
        return true;
    }

    /**
     * Looks up a string resource by name through Helper and shows it as a toast.
     */
    private void toastRes(String name) {
        sdk.makeToast(getResources().getString(Helper.getResStr(activity, name)));
    }

    private void requestCode() {
        // The code goes to the phone on the account (getPnum), not to a number typed on this page.
        sdk.changegetcode(sdk.account.getPnum(), new RequestCodeListener2() {
            @Override
            public void onRequestCodeSuccess(IdentifyCode2 model) {
                icode2 = model;
                codeSent();
            }

            @Override
            public void onRequestCodeFailure(String code, String msg) {
                sdk.makeToast(msg);
            }
        }, activity);
    }

    private void doChangePsd(String oldPsd, final String newPsd, String code) {
        sdk.changePassword(icode2, sdk.account.getUsn(), oldPsd, newPsd, code, new ChangePsdListener() {
            @Override
            public void onChangeSuccess(UserInfo info) {
                toastRes("changepsd_psd_suc_str");
                // Passes the new password to the SDK only after the server accepts it, then leaves
                // with the countdown stopped.
                sdk.onPsdChange(newPsd);
                goback();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                sdk.makeToast(errMsg);
            }
        });
    }

    private void goback() {
        handler.removeMessages(ORDER_CountTime);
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
