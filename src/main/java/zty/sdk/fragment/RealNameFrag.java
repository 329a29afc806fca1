package zty.sdk.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import zty.sdk.game.GameSDK;
import zty.sdk.listener.SubCardListener;
import zty.sdk.model.subCardInfo;
import zty.sdk.utils.Helper;
import zty.sdk.utils.IDCardValidate;
import zty.sdk.utils.StringUtil;

/**
 * 实名认证：姓名、身份证号（需要时加手机号和验证码）。LOGOUT_IF_NOT_VALIDATE 未认证离开时退出登录。
 */
public class RealNameFrag extends CodeFrag {

    public enum Style {
        DEFAULT, LOGOUT_IF_NOT_VALIDATE
    }

    public Style style = Style.DEFAULT;

    private EditText et_name;
    private EditText et_card;
    private EditText et_phone;
    private EditText et_code;
    private boolean needPhone;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Helper.getLayoutId(activity, "f_realname"), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        et_name = findViewById(Helper.getResId(activity, "et_realname_name"));
        et_card = findViewById(Helper.getResId(activity, "et_realname_card"));
        et_phone = findViewById(Helper.getResId(activity, "et_realname_phone"));
        et_code = findViewById(Helper.getResId(activity, "et_realname_code"));
        getcode = findViewById(Helper.getResId(activity, "btn_realname_getcode"));
        getcode.setOnClickListener(this);
        findViewById(Helper.getResId(activity, "btn_realname_submit")).setOnClickListener(this);
        findViewById(Helper.getResId(activity, "txt_realname_back")).setOnClickListener(this);
        String pnum = GameSDK.account.getPnum();
        needPhone = "1".equals(sdk.is_needBindPhoneWhileRealName) && (StringUtil.isEmpty(pnum) || pnum.length() != 11);
        if (needPhone) {
            findViewById(Helper.getResId(activity, "lin_realname_phone")).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Helper.getResId(activity, "btn_realname_getcode")) {
            requestBindCode(et_phone);
        } else if (id == Helper.getResId(activity, "btn_realname_submit")) {
            submit();
        } else if (id == Helper.getResId(activity, "txt_realname_back")) {
            goback();
        }
    }

    private void submit() {
        String name = et_name.getText().toString().trim();
        String card = et_card.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            sdk.makeToast("姓名不能为空！");
            return;
        }
        if (StringUtil.isEmpty(card)) {
            sdk.makeToast("身份证号不能为空！");
            return;
        }
        String result = IDCardValidate.validate_effective(card);
        if (!card.equals(result)) {
            sdk.makeToast(result);
            return;
        }
        SubCardListener listener = new SubCardListener() {
            @Override
            public void SubCardSuccess(subCardInfo info) {
                String authen = info.getAuthenResult();
                if ("1".equals(authen) || "0".equals(authen) || "-2".equals(authen)) {
                    if (needPhone) {
                        sdk.onBstatusChange("true", phone);
                    }
                    if ("1".equals(authen)) {
                        sdk.makeToast("认证成功");
                    } else if ("0".equals(authen)) {
                        sdk.makeToast("认证审核中");
                    } else {
                        sdk.makeToast("身份证号或平台账号已被认证过");
                    }
                    handler.removeMessages(ORDER_CountTime);
                    sdk.needsRealName = false;
                    sdk.is_show = false;
                    activity.finish();
                } else {
                    sdk.makeToast(info.getAuthenResultMsg());
                }
            }

            @Override
            public void SubCardFailure(int code, String msg) {
                sdk.makeToast(msg);
            }
        };
        if (needPhone) {
            if (!doneGetCode) {
                sdk.makeToast(getResources().getString(Helper.getResStr(activity, "bind_commit_error_str")));
                return;
            }
            String code = et_code.getText().toString().trim();
            if (StringUtil.isEmpty(code)) {
                sdk.makeToast(getResources().getString(Helper.getResStr(activity, "bind_promit_03")));
                return;
            }
            icode.setCode(code);
            sdk.subCardAndBindPhone(name, card, GameSDK.account.getUsn(), sdk.gameId, true, icode, "bind", listener, activity);
        } else {
            sdk.subCard(name, card, GameSDK.account.getUsn(), sdk.gameId, true, listener, activity);
        }
    }

    private void goback() {
        handler.removeMessages(ORDER_CountTime);
        if (style == Style.LOGOUT_IF_NOT_VALIDATE) {
            sdk.notifyLogoutSuccess();
        }
        activity.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
        }
        return false;
    }
}
