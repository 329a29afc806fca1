/*
 * Shared code-request logic. A subclass assigns getcode before any request and calls
 * requestBindCode or its own request; on success that request calls codeSent, which marks the code
 * as requested and starts a one-second tick on the shared handler. handleMessage lowers the
 * counter and updates the button text until it reaches zero, then re-enables the button.
 */
package zty.sdk.fragment;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import zty.sdk.activity.LoginActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.listener.RequestCodeListener;
import zty.sdk.model.IdentifyCode;
import zty.sdk.utils.Helper;
import zty.sdk.utils.StringUtil;

/**
 * 带短信验证码的页面（BindFrag、RealNameFrag、ChangePsdFrag）的共用部分：绑定验证码的获取和获取按钮的 120 秒倒计时。
 */
public abstract class CodeFrag extends BaseFragment implements LoginActivity.LKeyListener, View.OnClickListener {
    /**
     * Message what for the countdown ticks; subclasses remove it to stop ticking when they leave.
     */
    static final int ORDER_CountTime = 110;
    Button getcode;
    String phone;
    IdentifyCode icode;
    /**
     * Set once a code arrives and never cleared here, so later submits on the same page stay
     * allowed.
     */
    boolean doneGetCode = false;
    private int time;

    /** Asks for a code to bind the phone typed in et_phone. */
    void requestBindCode(EditText et_phone) {
        phone = et_phone.getText().toString().trim();
        if (StringUtil.isEmpty(phone) || phone.length() != 11) {
            sdk.makeToast(getResources().getString(Helper.getResStr(activity, "bind_pnum_error_str")));
            return;
        }
        // The request carries the current account's name and password with purpose bind.
        sdk.getIdenticode(GameSDK.account.getUsn(), phone, GameSDK.account.getPsd(), "bind", new RequestCodeListener() {
            @Override
            public void onRequestCodeSuccess(IdentifyCode model) {
                icode = model;
                codeSent();
            }

            @Override
            public void onRequestCodeFailure(String code, String msg) {
                sdk.makeToast(msg);
            }
        }, activity);
    }

    /** The code is on its way: the get-code button counts down 120 s before it can be used again. */
    void codeSent() {
        doneGetCode = true;
        time = 120;
        getcode.setClickable(false);
        handler.sendEmptyMessageDelayed(ORDER_CountTime, 1000);
        sdk.makeToast(getResources().getString(Helper.getResStr(activity, "bind_verc_commit_succ_str")));
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == ORDER_CountTime) {
            // Starting from 120, the first tick after 1 s shows 119, the ticks continue down to 0,
            // and the tick after that re-enables the button, about 121 s in all.
            if (time > 0) {
                time--;
                getcode.setText(String.format(getResources().getString(Helper.getResStr(activity, "bind_getcode_bt_str2")), time));
                handler.sendEmptyMessageDelayed(ORDER_CountTime, 1000);
            } else {
                getcode.setClickable(true);
                getcode.setText(getResources().getString(Helper.getResStr(activity, "bind_getcode_bt_str")));
            }
        }
        return super.handleMessage(msg);
    }
}
