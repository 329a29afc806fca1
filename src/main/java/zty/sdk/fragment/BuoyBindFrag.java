/*
 * Binds a phone number to the current account in two steps: the user requests a verification code
 * for an 11-character number, then submits the received code. requestCode records the target
 * number and asks sdk.getIdenticode for a code. On success it stores the returned IdentifyCode and
 * starts a one-second countdown that handleMessage advances on the fragment's handler. submitCode
 * writes the typed code into that model and sends it through sdk.doIdentifyCode, and a successful
 * bind goes through sendOrderNext, which resets state and navigates by account isauto.
 * handleMessage also records the opening screen's code in comeFrom, which goback and initView
 * read.
 */
package zty.sdk.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zty.sdk.activity.LoginActivity;
import zty.sdk.listener.IdentifyCodeListener;
import zty.sdk.listener.RequestCodeListener;
import zty.sdk.model.IdentifyCode;
import zty.sdk.utils.Helper;
import zty.sdk.utils.ShowVipUtil;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

public class BuoyBindFrag extends BaseFragment implements View.OnClickListener, LoginActivity.LKeyListener {

    private ImageView img_userimage, img_vip, img_smrz, img_lb, img_xx, img_back, bt_sub;
    private TextView txt_exit, txt_tg, txt_lb, txt_smrz, txt_xx, txt_news_num;
    private LinearLayout lin_back, lin_smrz, lin_xx, lin_lb;
    private EditText et_phone;
    private EditText et_code;
    private Button getcode;
    private int comeFrom;
    /**
     * 绑定完成后的跳转指令
     */
    private int Jump=5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // The layout follows the orientation at creation time. Each layout must provide every id
        // used in initView, showNews and onClick.
        int orientation=getResources().getConfiguration().orientation;
        View view;
        if(orientation== Configuration.ORIENTATION_LANDSCAPE) {
            view = inflater.inflate(Helper.getLayoutId(activity, "buoy_bind"), container, false);
        }else{
            view = inflater.inflate(Helper.getLayoutId(activity, "buoy_bind_port"), container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initView runs before showVip because img_vip is assigned there. initView reads comeFrom,
        // so an origin code handled after this point no longer hides txt_tg.
        super.onActivityCreated(savedInstanceState);
        initView();
        showVip();
        showNews();
    }

    private void showNews() {
        txt_news_num = findViewById(Helper.getResId(activity, "txt_news_num"));
        if (sdk.hasMsg) {
            txt_news_num.setVisibility(View.VISIBLE);
        }
    }

    private void showVip() {
        if (sdk.account.getIsauto() == 0) {
            ShowVipUtil.zsvip_level(sdk.account.getVip_level(), activity, img_vip);

        }

        // isauto 0 and 1 choose the badge style. Other values leave img_vip unchanged.
        if (sdk.account.getIsauto() == 1) {
            ShowVipUtil.fzsvip_level(sdk.account.getVip_level(), activity, img_vip);
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        txt_exit = findViewById(Helper.getResId(activity, "txt_exit"));
        txt_exit.setOnClickListener(this);

        img_vip = findViewById(Helper.getResId(activity, "img_vip"));

        et_phone = findViewById(Helper.getResId(activity, "et_input_phone"));
        et_code = findViewById(Helper.getResId(activity, "et_input_code"));
        bt_sub = findViewById(Helper.getResId(activity, "bt_sub"));
        getcode = findViewById(Helper.getResId(activity, "get_buoy_getcode"));


        txt_tg = findViewById(Helper.getResId(activity, "txt_tg"));
        // Origin 8 hides txt_tg, so the shortcut to the upgrade screen through openUpgradeFrag is
        // not offered from that origin.
        if (comeFrom == 8){
            txt_tg.setVisibility(View.GONE);
        }

        lin_lb = findViewById(Helper.getResId(activity, "lin_lb"));
        img_lb = findViewById(Helper.getResId(activity, "img_lb"));
        txt_lb = findViewById(Helper.getResId(activity, "txt_lb"));

        lin_xx = findViewById(Helper.getResId(activity, "lin_xx"));
        img_xx = findViewById(Helper.getResId(activity, "img_xx"));
        txt_xx = findViewById(Helper.getResId(activity, "txt_xx"));

        lin_smrz = findViewById(Helper.getResId(activity, "lin_smrz"));
        img_smrz = findViewById(Helper.getResId(activity, "img_smrz"));
        txt_smrz = findViewById(Helper.getResId(activity, "txt_smrz"));

        img_back = findViewById(Helper.getResId(activity, "img_back"));
        lin_back = findViewById(Helper.getResId(activity, "lin_back"));
        img_userimage = findViewById(Helper.getResId(activity, "img_userimage"));
        img_userimage.setOnClickListener(this);


        img_back.setOnClickListener(this);
        lin_back.setOnClickListener(this);
        img_smrz.setOnClickListener(this);
        img_lb.setOnClickListener(this);
        img_xx.setOnClickListener(this);
        txt_smrz.setOnClickListener(this);
        txt_lb.setOnClickListener(this);
        txt_xx.setOnClickListener(this);
        lin_smrz.setOnClickListener(this);
        lin_lb.setOnClickListener(this);
        lin_xx.setOnClickListener(this);

        // getcode and bt_sub drive the two bind steps. txt_tg opens the upgrade screen.
        getcode.setOnClickListener(this);

        bt_sub.setOnClickListener(this);

        txt_tg.setOnClickListener(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through goback, so it clears pending ticks the same way the back
        // buttons do. False is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
        }
        return false;
    }

    public void goback() {
        // Pending ticks are removed before leaving, so the countdown stops updating getcode and
        // cannot show its expiry toast after this screen is replaced.
        handler.removeMessages(BuoyBindFrag.NOTIFY_finish);
        // Origins 0, 7 and 8 all return to BuoyFrag. Any other value leaves this screen as it is.
        if (comeFrom == 7) {
            startFragment(new BuoyFrag());
        }
        if (comeFrom == 8) {
            startFragment(new BuoyFrag());
        }
        if (comeFrom == 0) {
            startFragment(new BuoyFrag());
        }
        // No sender passes 10 and handleMessage skips the countdown tick (10), so this branch is
        // never taken.
        if (comeFrom == 10) {
            sendOrderNext(Jump);
            startFragment(new BuoyFrag());
        }

    }

    @Override
    public void onClick(View v) {

        if (v.getId() == Helper.getResId(activity, "img_back") || v.getId() == Helper.getResId(activity, "lin_back")) {

            goback();

        } else if (v.getId() == Helper.getResId(activity, "txt_exit")) {

            activity.finish();
        } else if (v.getId() == Helper.getResId(activity, "img_userimage")) {
            handler.removeMessages(BuoyBindFrag.NOTIFY_finish);
            startFragment(new BuoyFrag());

        } else if (v.getId() == Helper.getResId(activity, "get_buoy_getcode")) {  //获取验证码

            // phone is refreshed from the field on each click. requestCode validates it, so an
            // invalid entry only produces a toast.
            phone = et_phone.getText().toString().trim();
            requestCode("bind");
        } else if (v.getId() == Helper.getResId(activity, "bt_sub")) {   //提交验证码
            phone = et_phone.getText().toString().trim();
            // Only the length is checked: "13800000000" (11 characters) passes and "1380000000"
            // (10) is rejected, and any 11 characters pass.
            if (StringUtil.isEmpty(phone) || phone.length() != 11) {
                sdk.makeToast(getResources().getString(Helper.getResStr(activity, "bind_pnum_error_str")));
                return;
            }
            // doneGetCode is set in the same callback that sets icode, so this branch never calls
            // submitCode with icode still unset.
            if (doneGetCode) {
                String code = et_code.getText().toString().trim();
                if (StringUtil.isEmpty(code)) {
                    sdk.makeToast(getResources().getString(Helper.getResStr(activity, "bind_promit_03")));
                } else {
                    submitCode(code);
                }

            } else {
                sdk.makeToast(getResources().getString(Helper.getResStr(activity, "bind_commit_error_str")));
            }

        } else if (v.getId() == Helper.getResId(activity, "txt_tg")) {

            openUpgradeFrag();

        } else if (v.getId() == Helper.getResId(activity, "lin_smrz")
                || v.getId() == Helper.getResId(activity, "img_smrz")
                || v.getId() == Helper.getResId(activity, "txt_smrz")) {

            handler.removeMessages(BuoyBindFrag.NOTIFY_finish);
            BuoyRealNameFrag buoyRealNameFrag = new BuoyRealNameFrag();
            buoyRealNameFrag.handler.sendEmptyMessage(4);
            startFragment(buoyRealNameFrag);

        } else if (v.getId() == Helper.getResId(activity, "lin_lb")
                || v.getId() == Helper.getResId(activity, "img_lb")
                || v.getId() == Helper.getResId(activity, "txt_lb")) {

            handler.removeMessages(BuoyBindFrag.NOTIFY_finish);
            PackectFrag packectFrag = new PackectFrag();
            packectFrag.handler.sendEmptyMessage(6);
            startFragment(packectFrag);

        } else if (v.getId() == Helper.getResId(activity, "lin_xx")
                || v.getId() == Helper.getResId(activity, "img_xx")
                || v.getId() == Helper.getResId(activity, "txt_xx")) {

            handler.removeMessages(BuoyBindFrag.NOTIFY_finish);
            txt_news_num.setVisibility(View.GONE);
            sdk.hasMsg = false;
            NewsCenterFrag newsCenterFrag = new NewsCenterFrag();
            newsCenterFrag.handler.sendEmptyMessage(6);
            startFragment(newsCenterFrag);

        }

    }

    // 跳转到升级界面
    private void openUpgradeFrag() {
        // Countdown ticks are removed before switching screens. Message 9 is queued on the new
        // upgrade screen's handler before it starts.
        handler.removeMessages(NOTIFY_finish);
        BuoyUpgradeFrag upgradeFrag = new BuoyUpgradeFrag();
        upgradeFrag.handler.sendEmptyMessage(9);
        startFragment(upgradeFrag);
    }

    /**
     * This is the model returned by the last successful code request. submitCode writes the typed
     * code into it and sends it back.
     */
    public IdentifyCode icode;

    /**
     * 提交绑定
     */
    public void submitCode(String code) {
        // Precondition: icode was set by onRequestCodeSuccess. The typed code travels together
        // with the fields returned by that request.
        icode.setCode(code);

        sdk.doIdentifyCode(icode, "bind", new IdentifyCodeListener() {

            @Override
            public void onIdentifyCodeSuccess(IdentifyCode model) {
                // 绑定成功
                sdk.makeToast("绑定成功");
                // The bound number is the one the code was sent to, not the text field at submit time.
                sdk.onBstatusChange("true", codePhone);
                sendOrderNext(Jump);

            }

            @Override
            public void onIdentifyCodeFailure(String code, String reason) {

                // On failure, doneGetCode and the countdown stay as they are, so the user can
                // correct the code and submit again while the countdown runs.
                sdk.makeToast(reason);
            }

        }, activity);
    }

    /**
     * 绑定手机
     */
    private String phone;
    /**
     * This is the number the latest code request was sent for. It is assigned before the
     * asynchronous call, so it is ready for the success callback and a later submit.
     */
    private String codePhone;
    /**
     * Because both constants share the value 10, removing either one drops pending countdown
     * ticks. handleMessage does not take a tick as an origin code.
     */
    public static final int NOTIFY_finish = 10;
    public static final int ORDER_CountTime = 10;
    /**
     * Seconds left before the code expires. It is set to 120 on each request and lowered by one on
     * each tick.
     */
    private int time;
    /**
     * True between a successful code request and the next sendOrderNext, and it gates the submit
     * branch in onClick.
     */
    private boolean doneGetCode = false;


    /**
     * 做一系列的收尾工作 提交绑定号码之后发送的动作。
     */
    public void sendOrderNext(int order) {
        // State is reset before excuteOrder navigates, and pending ticks are removed so that no
        // queued tick shows the expiry toast afterwards.
        doneGetCode = false;
        time = 0;
        // getcode becomes clickable again with its default label, so a new code is needed for any
        // further bind.
        enableGetCodeBt();
        excuteOrder(order);
        handler.removeMessages(NOTIFY_finish);
    }


    /**
     * 具体执行，也执行判断
     */
    public void excuteOrder(int order) {
        // Only an order equal to Jump does anything. isauto 1 goes to the upgrade screen
        // (openUpgradeFrag also clears ticks), 0 goes to BuoyFrag, and any other value stays here
        // with the state already reset.
        if (order == Jump) {
            if (sdk.account.getIsauto() == 1)
                openUpgradeFrag();
            if (sdk.account.getIsauto() == 0) {
                handler.removeMessages(NOTIFY_finish);
                startFragment(new BuoyFrag());
            }
        }

    }

    /**
     * 设置获取验证码按钮为默认样式
     */
    public void enableGetCodeBt() {
        // This restores the background, default label and clickability that the countdown and
        // requestCode change.
        getcode.setBackgroundDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "yuankuang_red")));
        getcode.setText(activity.getResources().getString(Helper.getResStr(activity, "bind_getcode_bt_str")));
        getcode.setClickable(true);
    }

    /**
     * 获取验证码
     */
    private void requestCode(String type) {
        Util_G.debug_i("LINILQTEST", "获取验证码");
        // time is set before validation, so a rejected number still restarts any running countdown
        // from 120.
        time = 120;
        if (StringUtil.isEmpty(phone) || phone.length() != 11) {
            sdk.makeToast(getResources().getString(Helper.getResStr(activity, "bind_pnum_error_str")));
            return;
        }
        getcode.setBackgroundDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "yuankuang_red")));
        // The number is captured here rather than read from the field later. The number that gets
        // bound is therefore the one the code was actually sent to.
        codePhone = phone;
        sdk.getIdenticode(sdk.account.getUsn(), phone, sdk.account.getPsd(), type, new RequestCodeListener() {


            @Override
            public void onRequestCodeSuccess(IdentifyCode model) {
                // Removing pending ticks before scheduling keeps a single tick chain when a code
                // is requested again. Otherwise two chains would each decrement time every second.
                handler.removeMessages(ORDER_CountTime);
                handler.sendEmptyMessageDelayed(ORDER_CountTime, 1000);
                // The button is disabled only after success. handleMessage re-enables it when time
                // runs out.
                getcode.setClickable(false);
                sdk.makeToast(activity.getResources().getString(Helper.getResStr(activity, "bind_verc_commit_succ_str")));
                doneGetCode = true;
                icode = model;
            }

            @Override
            public void onRequestCodeFailure(String code, String reason) {
                sdk.makeToast(reason);
                Util_G.debug("---------------" + reason);
            }
        }, activity);

    }

    @Override
    public boolean handleMessage(Message msg) {
        // 获取当前界面
        if (msg.what < 100 && msg.what != ORDER_CountTime) {
            comeFrom = msg.what;
        }
        if (msg.what == ORDER_CountTime) {
            // 接收到倒计时命令
            Util_G.debug_i("LINILQTEST", "倒计时" + time);
            // Worked example: time starts at 120 and tick n leaves 120 − n. Tick 120 shows 0 and
            // schedules one more tick. Tick 121 finds 0, shows the expiry toast, re-enables the
            // button and stops rescheduling, about 121 seconds after the code request succeeded.
            if (time > 0) {
                time = time - 1;
                getcode.setTextSize(12);
                getcode.setText(String.format(getResources().getString(Helper.getResStr(activity, "bind_getcode_bt_str2")),
                        time));
                handler.sendEmptyMessageDelayed(ORDER_CountTime, 1000);
            } else {
                sdk.makeToast(getResources().getString(Helper.getResStr(activity, "bind_getcode_bt_str3")));
                enableGetCodeBt();
            }
        }

        return false;
    }
}
