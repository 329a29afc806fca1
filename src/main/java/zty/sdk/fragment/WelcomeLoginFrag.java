/*
 * Runs right after login. It inflates a welcome view, picks a VIP badge for the account, shows the
 * display name, and shows the view as a short custom toast at the top of the screen. Control then
 * goes either through a notice dialog (first login, via showNotice) or straight to checkRealName.
 * checkRealName chains the SDK real-name query with an online-time report, and every outcome
 * either finishes the host activity or swaps in RealNameFrag. State is shared through fields on
 * sdk: account, isFirstIn, noturl, needsRealName and is_show.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import zty.sdk.activity.LoginActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.http.CardInfo;
import zty.sdk.listener.OnlineTimeListener;
import zty.sdk.listener.RealNameListener;
import zty.sdk.model.OnlineTime;
import zty.sdk.utils.DialogUtil;
import zty.sdk.utils.Helper;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

/***
 * 登录成功欢迎界面
 */
public class WelcomeLoginFrag extends BaseFragment implements LoginActivity.LKeyListener {
    /**
     * Assigned in showToast before zsvip_level or fzsvip_level run; both badge methods write to
     * it, so that order must be kept.
     */
    private ImageView imageView;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // showToast reads activity and sdk, so it runs only after the base class has finished its
        // own setup in super.
        super.onActivityCreated(savedInstanceState);
        // The whole welcome flow starts here, so every call of this callback shows the toast and
        // runs the notice or real-name step again.
        showToast();
    }


    /**
     * 显示公告，关闭后判断是否实名制认证
     */
    public void showNotice(String notice) {
        // Both branches end in checkRealName. With a notice, the check waits until the dialog's
        // callback fires. With no notice, it runs at once.
        if (!StringUtil.isEmpty(notice)) {
            Util_G.debug("activity" + activity);
            DialogUtil.showNoticeDialog(activity, notice, "示例账号", new DialogUtil.DialogCallBack() {
                @Override
                public void callBack() {
                    checkRealName();
                }
            });

        } else {
            checkRealName();
        }
    }


    @SuppressWarnings("deprecation")
    private void showToast() {
        // Layout and view ids are looked up by name at runtime through Helper, so renaming a
        // resource breaks these lookups without a compile error.
        View view = getLayoutInflater(null).inflate(Helper.getLayoutId(activity, "welcome_login"), findViewById(Helper.getResId(activity, "welcome_login_start")));
        imageView = view.findViewById(Helper.getResId(activity, "imageView1"));

        // An isauto of 0 selects the "zsvip_" badge set.
        if (sdk.account.getIsauto() == 0) {
            zsvip_level();
        }

        // An isauto of 1 selects the "fzsvip_" set. Any other value calls neither method, so the
        // image keeps whatever the layout gives it.
        if (sdk.account.getIsauto() == 1) {
            fzsvip_level();
        }

        TextView adminView = view.findViewById(Helper.getResId(activity, "txt_admin"));
        // Prefers the updated user name and falls back to usn when it is null or empty. For
        // example, usn "abc" with an update name of "" shows "abc".
        if (sdk.account.getUpdate_username() == null || sdk.account.getUpdate_username().equals("")) {
            adminView.setText(sdk.account.getUsn());
        } else {
            adminView.setText(sdk.account.getUpdate_username());
        }
        // This return also skips the notice and real-name steps. A finishing activity is therefore
        // not finished a second time by this flow.
        if (activity.isFinishing()) {
            return;
        }
        /**
         * 欢迎界面
         */

        Toast toast = new Toast(getContext());
        // A custom view is attached with setView, so the toast shows the inflated welcome layout
        // instead of plain text.
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();

        // Only a first login goes through the notice dialog. Later logins go straight to the
        // real-name check.
        if (sdk.isFirstIn) {
            /**
             * 第一次登陆
             */
            showNotice(sdk.noturl);
            // Cleared right after the dialog is requested, since showNotice does not block. A
            // later showNotice with this field then goes directly to checkRealName.
            sdk.noturl = "";
        } else {
            checkRealName();
        }
    }

    /**
     * The activity finishes on failure, when the SDK's needsRealName flag is false, or when the
     * login-over time is "0", or when the online-time report fails. A nonzero value sets is_show
     * and opens RealNameFrag instead.
     */
    private void checkRealName() {
        sdk.isRealName(null, activity, new RealNameListener() {
            @Override
            public void RealNameSuccess(CardInfo cardInfo) {
                // With needsRealName false, no online-time report is made and the activity closes
                // at once.
                if (sdk.needsRealName) {
                    /**
                     * 调用在线时间接口
                     */
                    GameSDK.reportOnlineTime(activity, "0", new OnlineTimeListener() {
                        @Override
                        public void OnlineTimeSuccess(OnlineTime onlineTime) {
                            // The login-over time is compared as a string. "0" finishes the
                            // activity, while a value such as "120" sets is_show and opens
                            // RealNameFrag.
                            if (!onlineTime.getLoginOverTime().equals("0")) {
                                // Set before startFragment, so the flag is already true by the
                                // time RealNameFrag is created.
                                sdk.is_show = true;
                                startFragment(new RealNameFrag());
                            } else {
                                activity.finish();
                            }
                        }

                        @Override
                        public void OnlineTimeFailure(int errCode, String msg) {
                            // A failed report closes the activity just as a "0" result does.
                            // errCode and msg are not used.
                            activity.finish();
                        }
                    });

                } else {
                    activity.finish();
                }
            }

            @Override
            public void RealNameFailure(int errCode, String msg) {
                // No retry is made. Any real-name failure ends the login activity.
                activity.finish();
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only for the first BACK press (repeat count 0). Other keys and
        // auto-repeated BACK events return false.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }

    private void fzsvip_level() {
        // Compares vip_level against "0" through "12" and the literal "null" in separate ifs.
        // Since the literals differ, at most one matches. For example, "5" loads fzsvip_5, both
        // "0" and "null" load fzsvip_0, and an unlisted value such as "13" leaves the image
        // unchanged.
        if (sdk.account.getVip_level().equals("0") || sdk.account.getVip_level().equals("null")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_0")));
        }
        if (sdk.account.getVip_level().equals("1")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_1")));
        }
        if (sdk.account.getVip_level().equals("2")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_2")));
        }
        if (sdk.account.getVip_level().equals("3")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_3")));
        }
        if (sdk.account.getVip_level().equals("4")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_4")));
        }
        if (sdk.account.getVip_level().equals("5")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_5")));
        }
        if (sdk.account.getVip_level().equals("6")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_6")));
        }
        if (sdk.account.getVip_level().equals("7")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_7")));
        }
        if (sdk.account.getVip_level().equals("8")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_8")));
        }
        if (sdk.account.getVip_level().equals("9")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_9")));
        }
        if (sdk.account.getVip_level().equals("10")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_10")));
        }
        if (sdk.account.getVip_level().equals("11")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_11")));
        }
        if (sdk.account.getVip_level().equals("12")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_12")));
        }
    }

    /**
     * Same mapping as fzsvip_level, but using the "zsvip_" drawables.
     */
    private void zsvip_level() {
        // The same string tests as fzsvip_level apply here. For example, "7" loads zsvip_7, "null"
        // falls back to zsvip_0, and values outside "0" to "12" set nothing.
        if (sdk.account.getVip_level().equals("0") || sdk.account.getVip_level().equals("null")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_0")));
        }
        if (sdk.account.getVip_level().equals("1")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_1")));
        }
        if (sdk.account.getVip_level().equals("2")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_2")));
        }
        if (sdk.account.getVip_level().equals("3")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_3")));
        }
        if (sdk.account.getVip_level().equals("4")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_4")));
        }
        if (sdk.account.getVip_level().equals("5")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_5")));
        }
        if (sdk.account.getVip_level().equals("6")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_6")));
        }
        if (sdk.account.getVip_level().equals("7")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_7")));
        }
        if (sdk.account.getVip_level().equals("8")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_8")));
        }
        if (sdk.account.getVip_level().equals("9")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_9")));
        }
        if (sdk.account.getVip_level().equals("10")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_10")));
        }
        if (sdk.account.getVip_level().equals("11")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_11")));
        }
        if (sdk.account.getVip_level().equals("12")) {
            imageView.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_12")));
        }

    }
}
