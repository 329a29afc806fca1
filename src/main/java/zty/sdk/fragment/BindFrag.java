/*
 * Drives the phone-binding form on top of CodeFrag, which supplies the code request and the
 * countdown. The get-code button calls requestBindCode with the phone field; submit checks the
 * number, checks that a code was requested and typed, then sends it with purpose bind. On success
 * the countdown is stopped, the SDK is told the account is bound, and style decides whether to
 * return or continue to SecretFrag.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;


import zty.sdk.listener.IdentifyCodeListener;
import zty.sdk.model.IdentifyCode;
import zty.sdk.utils.Helper;
import zty.sdk.utils.StringUtil;

/**
 * 短信验证码绑定手机。BIND_AND_GOBACK 绑定后返回上一页，DEFAULT 绑定后进入密保设置（info comeFrom 4）。
 */
public class BindFrag extends CodeFrag {

    public enum Style {
        DEFAULT, BIND_AND_GOBACK
    }

    public Style style = Style.DEFAULT;

    private EditText et_phone;
    private EditText et_code;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Helper.getLayoutId(activity, "f_bind"), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        et_phone = findViewById(Helper.getResId(activity, "et_bind_phone"));
        et_code = findViewById(Helper.getResId(activity, "et_bind_code"));
        getcode = findViewById(Helper.getResId(activity, "btn_bind_getcode"));
        getcode.setOnClickListener(this);
        findViewById(Helper.getResId(activity, "btn_bind_submit")).setOnClickListener(this);
        findViewById(Helper.getResId(activity, "txt_bind_back")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Helper.getResId(activity, "btn_bind_getcode")) {
            requestBindCode(et_phone);
        } else if (id == Helper.getResId(activity, "btn_bind_submit")) {
            String pnum = et_phone.getText().toString().trim();
            // The number must be exactly 11 characters after trimming, the same test
            // requestBindCode applies; a 10-digit entry stops here with a toast.
            if (StringUtil.isEmpty(pnum) || pnum.length() != 11) {
                sdk.makeToast(getResources().getString(Helper.getResStr(activity, "bind_pnum_error_str")));
                return;
            }
            // doneGetCode is set only in codeSent, after icode has been filled, so passing this
            // check means submitCode has an icode to put the code into.
            if (!doneGetCode) {
                sdk.makeToast(getResources().getString(Helper.getResStr(activity, "bind_commit_error_str")));
                return;
            }
            String code = et_code.getText().toString().trim();
            if (StringUtil.isEmpty(code)) {
                sdk.makeToast(getResources().getString(Helper.getResStr(activity, "bind_promit_03")));
                return;
            }
            submitCode(code);
        } else if (id == Helper.getResId(activity, "txt_bind_back")) {
            goback();
        }
    }

    private void submitCode(String code) {
        icode.setCode(code);
        sdk.doIdentifyCode(icode, "bind", new IdentifyCodeListener() {
            @Override
            public void onIdentifyCodeSuccess(IdentifyCode model) {
                handler.removeMessages(ORDER_CountTime);
                sdk.makeToast("绑定成功");
                // Reports phone, the number captured when the code was requested, not the value
                // now in the field.
                sdk.onBstatusChange("true", phone);
                if (style == Style.BIND_AND_GOBACK) {
                    goback();
                } else {
                    // Marks the SecretFrag visit as coming from binding (4) before that page opens
                    // on the back stack.
                    sdk.info.setComeFrom(4);
                    startFragment(new SecretFrag());
                }
            }

            @Override
            public void onIdentifyCodeFailure(String code, String msg) {
                sdk.makeToast(msg);
            }
        }, activity);
    }

    private void goback() {
        // Removing pending ticks stops the countdown from touching the get-code button after this
        // page is left.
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
