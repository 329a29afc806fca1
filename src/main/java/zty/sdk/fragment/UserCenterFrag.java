/*
 * Account hub screen that shows the account's update name and wires each button to an action:
 * password change, account switch, phone binding, real-name check, privacy agreement and help. The
 * phone-based actions treat a number as bound only when it is exactly 11 characters long.
 * Switching accounts asks for confirmation, then finishes the activity and reports a logout
 * through sdk. Back, from the icon or the key, pops one back-stack entry, or finishes the activity
 * when the stack is empty.
 */
package zty.sdk.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import zty.sdk.R;
import zty.sdk.activity.LoginActivity;
import zty.sdk.utils.AuthDialog;
import zty.sdk.utils.DialogUtil;
import zty.sdk.utils.Helper;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

public class UserCenterFrag extends BaseFragment implements LoginActivity.LKeyListener{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Helper.getLayoutId(activity,"f_user_center"), container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // is_logo must be non-null; "1" makes the logo INVISIBLE, so it still takes up its space
        // in the layout.
        if(sdk.is_logo.equals("1") ){
            findViewById(R.id.logo).setVisibility(View.INVISIBLE);
        }

        TextView textView = findViewById(R.id.zhanghao_text);
        // There is no fallback to getUsn here; a null or empty update name leaves the field blank.
        textView.setText(sdk.account.getUpdate_username());

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });
        findViewById(R.id.mima_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangePassword();
            }
        });
        findViewById(R.id.zhanghao_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSwitchAccount();
            }
        });

        findViewById(R.id.shouji_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBindPhoneNum();
            }
        });
        findViewById(R.id.renzheng_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRealName();
            }
        });
        TextView yinsi = findViewById(R.id.yinsi_btn);
        yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showYinSiXieYi();
            }
        });
        findViewById(R.id.wenhao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(new HelpFrag());
            }
        });
    }

    /**
     * When needsRealName is true, this opens an AuthDialog that only a confirm press dismisses;
     * otherwise a toast says the account is already verified.
     */
    private void showRealName() {
        if(sdk.needsRealName){
            AuthDialog authDialog = new AuthDialog(activity, Helper.getResStyle(activity, "dialog"), false, false,
                    new AuthDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                            }
                        }
                    });
            authDialog.show();
        }else{
            sdk.makeToast("该账户已实名认证");
        }
    }

    private void showBindPhoneNum() {

        String pnum = sdk.account.getPnum();
        // For example, an empty number or a 10-digit one opens BindFrag in BIND_AND_GOBACK style;
        // an 11-character number only gets the already-bound toast.
        if(TextUtils.isEmpty(pnum)||pnum.length()!=11) {
            final BindFrag bindFrag = new BindFrag();
            bindFrag.style=BindFrag.Style.BIND_AND_GOBACK;
            startFragment(bindFrag);
        } else{
            sdk.makeToast("当前账号已绑定手机");
        }
    }
    private void showSwitchAccount() {
        // comeFrom and is_MZBsel are reset before the dialog appears, so they stay reset even if
        // the dialog is dismissed without switching.
        sdk.info.setComeFrom(0);
        sdk.is_MZBsel = false;
        // The first callback finishes the activity and then calls notifyLogoutSuccess; the second
        // callback is empty.
        DialogUtil.showNormalDialog(activity, getResources().getString(Helper.getResStr(activity, "buoy_change_dialog_notice_str")), new DialogUtil.DialogCallBack[]{
                new DialogUtil.DialogCallBack() {
                    @Override
                    public void callBack() {
                        sdk.info.setComeFrom(0);
                        activity.finish();
                        sdk.notifyLogoutSuccess();
                        Util_G.debug("切换账号成功");
                    }
                },
                new DialogUtil.DialogCallBack() {
                    @Override
                    public void callBack() {

                    }
                }
        }, 1);
    }
    private void showChangePassword() {

        // Same 11-character rule as phone binding; without a bound phone the password page is not
        // opened.
        if(StringUtil.isEmpty(sdk.account.getPnum())||sdk.account.getPnum().length()!=11){
            sdk.makeToast("修改密码需先绑定手机号");
        }else{
            //绑定了，进入验证修改密码
            startFragment(new ChangePsdFrag());
        }
    }

    private DialogUtil.DialogCallBack[] getCallBacks(){
        DialogUtil.DialogCallBack callBack1 = new DialogUtil.DialogCallBack() {
            @Override
            public void callBack() {

                if (sdk.account != null) {
                    if ((sdk.account.getIsauto()==1&&sdk.account.getBstatus().equals("false"))
                            ||sdk.account.getBstatus().equals("false")&&sdk.account.getIsauto()==0) {
                        sdk.onNstatusChange("noticed");
                        startFragment(new BindFrag());
                    }
                    if (sdk.account.getIsauto() == 1 && sdk.account.getBstatus().equals("true")) {
                        GOTORegister();
                    }
                }
            }
        };
        DialogUtil.DialogCallBack callBack2 = new DialogUtil.DialogCallBack() {
            @Override
            public void callBack() {

                if (sdk.account != null) {
                    sdk.onNstatusChange("noticed");
                }
            }
        };
        return new DialogUtil.DialogCallBack[]{callBack1,callBack2};
    }
    /**
     * 去注册
     */
    private void GOTORegister() {
        sdk.info.setShowQueck(false);
        sdk.info.setShowShow(0);
        sdk.info.setShowNum(1);
        sdk.isUserRegist=true;
        sdk.info.setUserregist(true);
        startFragment(new RegistFrag());
    }


    private void showYinSiXieYi() {
        AgreementFrag agreementFrag = new AgreementFrag();
        agreementFrag.noButton=true;
        startFragment(agreementFrag);
    }
    /**
     * Needs an attached activity, since getActivity is used directly; an empty back stack finishes
     * the activity, otherwise one entry is popped.
     */
    public void goback() {
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        int backStackEntryCount = supportFragmentManager.getBackStackEntryCount();
        if (backStackEntryCount==0) {
            getActivity().finish();
        }else{
            supportFragmentManager.popBackStack();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key event, repeats included, runs goback; returning false leaves the event
        // unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
        }
        return false;
    }
}
