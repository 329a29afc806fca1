/*
 * Collects a real name and ID-card number, checks them locally and submits them through the shared
 * GameSDK instance, then acts on the result code it returns. When the SDK flag requires phone
 * binding and the account's stored number is missing or under 11 characters, phone and code fields
 * stay visible. In that mode the get-code button requests an SMS code, keeps the returned
 * IdentifyCode and starts a countdown driven by this dialog's own Handler callback. The submit
 * button then sends the entered code along with the card data. The fields time, doneGetCode, icode
 * and phnum carry state between these steps, and a successful result cancels the countdown and
 * dismisses the dialog.
 */
package zty.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import zty.sdk.R;
import zty.sdk.game.GameSDK;
import zty.sdk.listener.RequestCodeListener;
import zty.sdk.listener.SubCardListener;
import zty.sdk.model.IdentifyCode;
import zty.sdk.model.subCardInfo;

/**
 * Real-name verification dialog. When the SDK requires a phone binding and the account's stored
 * number is missing or shorter than 11 characters, it also asks for a phone number and an SMS
 * code and submits both together.
 */
public class AuthDialog extends Dialog implements View.OnClickListener, Handler.Callback {
    private Activity mActivity;
    private OnCloseListener listener;
    private ImageView close;
    private ImageView back;
    private EditText et_name;
    private EditText et_Card;
    private LinearLayout lin_sqs;
    private TextView txt_real_agreement;
    private TextView TextView01;
    private Button img_card_smt;
    private boolean canShow = false;
    private boolean isLogin = false;
    GameSDK sdk;
    /**
     * Serves as the message what value for the countdown, not as a duration; handleMessage and
     * goback both key on it.
     */
    private int ORDER_CountTime = 10;
    /**
     * Set true when a code request succeeds and reset when the countdown runs out; bind-mode
     * submit refuses while it is false, so the user must request a new code once the countdown
     * expires.
     */
    private boolean doneGetCode = false;
    /**
     * Seconds left in the countdown; requestCode sets it to 120 and each handled tick decrements
     * it.
     */
    private int time;

    /**
     * With _canShow set, the dialog cannot be cancelled and the close icon is hidden; _isLogin is
     * only passed through to the submit calls. The inflater is created here because onCreate needs
     * it.
     */
    public AuthDialog(Activity context, int theme, boolean _canShow, boolean _isLogin, OnCloseListener listener) {
        super(context, theme);
        this.mActivity = context;
        this.listener = listener;
        this.canShow = _canShow;
        this.isLogin = _isLogin;
        inflater = LayoutInflater.from(mActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = inflater.inflate(Helper.getLayoutId(mActivity, "realname_port"), null);
        setContentView(view);
        initView();
    }

    private void initView() {
        // sdk must be assigned before the branch below reads its flags.
        sdk = GameSDK.getOkInstance();
        close = findViewById(Helper.getResId(mActivity, "close"));
        back = findViewById(Helper.getResId(mActivity, "back"));
        View wenhao = findViewById(R.id.wenhao);
        wenhao.setVisibility(View.GONE);
        lin_sqs = findViewById(Helper.getResId(mActivity, "lin_sqs"));// 授权
        TextView01 = findViewById(Helper.getResId(mActivity, "TextView01"));// 说明
        et_name = findViewById(Helper.getResId(mActivity, "et_Name"));// name
        et_Card = findViewById(Helper.getResId(mActivity, "et_Card"));// card
        txt_real_agreement = findViewById(Helper.getResId(mActivity,
                "txt_real_agreement"));// 协议
        img_card_smt = findViewById(Helper.getResId(mActivity, "img_card_smt"));// 认证按钮
        String pnum = GameSDK.account.getPnum();
        // A missing stored number or one shorter than 11 characters triggers the binding step.
        if (TextUtils.equals(sdk.is_needBindPhoneWhileRealName, "1")
                && (pnum == null || pnum.length() < 11)) {
            //需要绑定手机
            pnumEt = findViewById(R.id.bind_phnum_et);
            codeEt = findViewById(R.id.bind_code_et);
            getCode = findViewById(R.id.bind_getcode_bt);
            getCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trimmed number is stored in phnum, which later also decides whether a
                    // successful result reports a binding change.
                    phnum = pnumEt.getText().toString().trim();
                    requestCode("bind");
                }

            });
            // Bind-mode submit checks run in this order: the name and card fields, then that a
            // code request succeeded and has not expired, then that a code was typed.
            img_card_smt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!checkRealNameTexts()) {
                        return;
                    }

                    if (!doneGetCode) {
                        sdk.makeToast(mActivity.getResources().getString(R.string.bind_commit_error_str));
                        return;
                    }

                    String codestr = codeEt.getText().toString().trim();
                    if (StringUtil.isEmpty(codestr)) {
                        sdk.makeToast(mActivity.getResources().getString(R.string.bind_promit_03));//验证码为空
                        return;
                    }

                    // A non-null code selects the submit-and-bind request.
                    Validation(codestr);
                }

            });
        } else {
            // Without binding, the phone and code rows are hidden and submit passes a null code.
            findViewById(R.id.bind_phnum_layout).setVisibility(View.GONE);
            findViewById(R.id.get_code_layout).setVisibility(View.GONE);
            img_card_smt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (checkRealNameTexts()) {
                        Validation();
                    }
                }
            });
        }

        if (canShow) {
            setCancelable(false);
            close.setVisibility(View.GONE);
        }
        // Back is always hidden, although its click listener is still attached below.
        back.setVisibility(View.GONE);
        close.setOnClickListener(this);
        back.setOnClickListener(this);
        txt_real_agreement.setOnClickListener(this);
        txt_real_agreement.setText("用户协议");
        // When is_logo is "1", the help text is replaced and sdk.dipcon is appended to it.
        if (sdk.is_logo.equals("1")) {
            TextView01.setText("如需帮助，请联系客服。" + sdk.dipcon);
        }
        if (sdk.isRealAuthorization) {
        } else {
            lin_sqs.setVisibility(View.GONE);
        }
    }

    /**
     * Stops at the first failing check and shows a toast, in this order: empty name, non-CJK name
     * characters, empty card, invalid card. The code treats a validate_effective return equal to
     * the trimmed input as valid and shows any other return as the toast text.
     */
    private boolean checkRealNameTexts() {
        if (et_name.getText().toString().trim().length() == 0) {
            NAME = et_name.getText().toString();
            Toast.makeText(getContext(), "姓名不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        }
        // 判断是否为中文
        if (!checkNameChese(NAME)) {
            Toast.makeText(getContext(), "请输入合法汉字！", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_Card.getText().toString().trim().length() == 0) {
            Toast.makeText(getContext(), "身份证号不能为空！", Toast.LENGTH_SHORT)
                    .show();
            return false;
        }

        if (et_Card.getText().toString().trim().length() != 0) {
            String num = et_Card.getText().toString().trim();
            if (!et_Card.getText().toString().trim()
                    .equals(IDCardValidate.validate_effective(num))) {
                Toast.makeText(getContext(),
                        IDCardValidate.validate_effective(num),
                        Toast.LENGTH_SHORT).show();
                return false;
            } else {
                Util_G.debug("------------您的身份证号是"
                        + IDCardValidate.validate_effective(num));
            }
        }
        return true;
    }

    private EditText pnumEt;
    private EditText codeEt;
    private Button getCode;

    /**
     * Only a number that is exactly 11 characters after trimming is sent. For example,
     * "13800000000" passes, while a 10-digit entry only shows the format toast. time is reset to
     * 120 before this check, even when the number is then rejected.
     */
    private void requestCode(final String codeType) {
        Util_G.debug_i("LINILQTEST", "获取验证码");
        time = 120;

        String phonenum = phnum;
        if (TextUtils.getTrimmedLength(phonenum) == 11) {
            getCode.setBackgroundDrawable(mActivity.getResources().getDrawable(Helper.getResDraw(mActivity, "yuankuang_red")));
            sdk.getIdenticode(GameSDK.account.getUsn(), phonenum, GameSDK.account.getPsd(), codeType,
                    new RequestCodeListener() {
                        @Override
                        public void onRequestCodeSuccess(
                                IdentifyCode identifyCode) {
                            // The first tick arrives one second later. The button stays
                            // unclickable until handleMessage finishes the countdown.
                            handler.sendEmptyMessageDelayed(
                                    ORDER_CountTime, 1000);
                            getCode.setClickable(false);
                            sdk.makeToast(mActivity.getResources().getString(Helper.getResStr(mActivity, "bind_verc_commit_succ_str")));
                            doneGetCode = true;
                            // Kept so that Validation(code) can write the typed code into it
                            // before submitting.
                            icode = identifyCode;
                        }

                        @Override
                        public void onRequestCodeFailure(
                                String errorCode, String errorMsg) {
                            // A failure leaves doneGetCode unchanged and the button clickable, so
                            // the user can retry at once.
                            sdk.makeToast(errorMsg);
                            Util_G.debug("---------------" + errorMsg);
                        }

                    }, mActivity);
        } else {
            sdk.makeToast(mActivity.getResources().getString(Helper.getResStr(mActivity, "bind_pnum_error_str")));
        }
    }

    /**
     * Close and back both report confirm=true to the listener without dismissing the dialog
     * themselves, so the listener decides what happens next. The agreement link opens a
     * CommomDialog showing a page chosen by is_logo.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == Helper.getResId(mActivity, "img_card_smt")) {
            Validation();

        } else if (v.getId() == Helper.getResId(mActivity, "close")) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        } else if (v.getId() == Helper.getResId(mActivity, "back")) {

            if (listener != null) {
                listener.onClick(this, true);
            }

        } else if (v.getId() == Helper.getResId(mActivity,
                "txt_real_agreement")) {

            if (sdk.is_logo.equals("1")) {
                // Both agreement dialogs dismiss themselves only when their listener reports
                // confirm.
                new CommomDialog(mActivity, Helper.getResStyle(mActivity, "dialog"),
                        "http://tf.sdk-host.example/subpage/notice/Agreement2.html",
                        new CommomDialog.OnCloseListener() {

                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("用户协议", 1).show();

            } else {
                new CommomDialog(mActivity, Helper.getResStyle(mActivity, "dialog"),
                        "http://gm.sdk-host.example:8088/platform/realNameAuthentication/protocol.do?game_id=" + sdk.gameId,
                        new CommomDialog.OnCloseListener() {

                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("用户协议", 1).show();
            }
        }

    }

    private String NAME;
    private String card;
    private String usn;
    private String gameid;
    private String phnum;
    private IdentifyCode icode;

    /**
     * Submits with no binding code.
     */
    protected void Validation() {
        Validation(null);
    }

    /**
     * code is null: 不绑定手机
     * code not null: 需要绑定, 返回的验证码
     */
    protected void Validation(String code) {
        usn = GameSDK.account.getUsn();
        gameid = sdk.gameId;
        name = et_name.getText().toString().trim();
        card = et_Card.getText().toString().trim();

        // 认证信息处理
        SubCardListener subCardListener = new SubCardListener() {
            @Override
            public void SubCardSuccess(subCardInfo info) {
                if (info.getAuthenResult().equals("0")) {
                    // phnum is only set by the get-code button, so without binding it stays null
                    // and no binding change is reported.
                    if (phnum != null) {
                        sdk.onBstatusChange("true", phnum);
                    }

                    sdk.makeToast("认证审核中");
                    sdk.is_show = false;
                    sdk.needsRealName = false;
                    goback();
                }
                if (info.getAuthenResult().equals("-1")) {
                    sdk.makeToast(info.getAuthenResultMsg());
                }
                if (info.getAuthenResult().equals("1")) {
                    if (phnum != null) {
                        sdk.onBstatusChange("true", phnum);
                    }
                    sdk.makeToast("认证成功");
                    sdk.needsRealName = false;
                    goback();
                }
                if (info.getAuthenResult().equals("-2")) {
                    sdk.makeToast("身份证号或平台账号已被认证过");
                    et_name.setText("");
                    et_Card.setText("");
                }

            }

            @Override
            public void SubCardFailure(int errorCode, String errorMsg) {
                sdk.makeToast(errorMsg);
            }
        };
        if (code == null) {
            sdk.subCard(name, card, usn, gameid, isLogin, subCardListener, mActivity);
        } else {
            // icode is non-null here because the submit listener requires doneGetCode, which is
            // set only in the same success callback that assigns icode.
            icode.setCode(code);
            sdk.subCardAndBindPhone(name, card, usn, gameid, isLogin,
                    icode, "bind", subCardListener, mActivity);
        }

    }

    /**
     * Pending ticks are removed first, so handleMessage does not update the button after the
     * dialog is dismissed.
     */
    private void goback() {
        handler.removeMessages(ORDER_CountTime);

        dismiss();
    }

    // 判断中文汉字
    public boolean checkNameChese(String name) {
        Util_G.debug("--------------------" + name);
        String realName = et_name.getText().toString();
        Util_G.debug("--------------------" + realName);
        char[] ele = realName.toCharArray();
        boolean allChinese = true;
        for (int i = 0; i < realName.length(); i++) {
            if (isChinese(ele[i])) {
                allChinese = true;
            } else {
                allChinese = false;
                break;
            }
        }

        return allChinese;
    }

    /**
     * Accepts the CJK ideograph blocks and also the general punctuation, CJK symbols and
     * punctuation, and halfwidth and fullwidth forms blocks. So a fullwidth 'Ａ' passes, while an
     * ASCII 'A' does not.
     */
    private boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    private String name;

    /**
     * This dialog itself always reports confirm as true, from both close and back.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the dialog and routes
     * each message to handleMessage below.
     */
    private final Handler handler = new Handler(this);
    View view;
    LayoutInflater inflater;

    /**
     * Each tick with time above zero decrements it, shows the new value and schedules the next
     * tick one second later. Starting from 120, ticks 1 to 120 show 119 down to 0. Tick 121 finds
     * zero, so it re-enables the button, restores its label and clears doneGetCode, which is about
     * 121 seconds after the code request succeeded.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == ORDER_CountTime) {
            Util_G.debug_i("LINILQTEST", "倒计时" + time);
            if (time > 0) {
                time--;
                getCode.setTextSize(12);
                getCode.setText(mActivity.getResources().getString(R.string.bind_getcode_bt_str2,
                        "" + time));
                handler.sendEmptyMessageDelayed(ORDER_CountTime, 1000);
            } else {
                sdk.makeToast(mActivity.getResources().getString(R.string.bind_getcode_bt_str3));
                getCode.setClickable(true);
                getCode.setText(mActivity.getResources().getString(R.string.bind_getcode_bt_str));
                doneGetCode = false;
            }
        }
        return false;
    }
}
