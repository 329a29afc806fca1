/*
 * Handles the server's answer to a can-pay check for an order and acts on it in the given
 * activity. An order result of "1" starts the intent supplied at construction. A "0" with a
 * non-empty message either sends the user to account binding or shows an auth or tips dialog,
 * chosen by the message, the account's isauto value and the SDK's needsRealName flag. A null or
 * any other result does nothing, and a transport failure only shows its message as a toast.
 */
package zty.sdk.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import zty.sdk.activity.BindActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.model.OrderPayState;
import zty.sdk.utils.AuthDialog;
import zty.sdk.utils.Helper;
import zty.sdk.utils.TipsDialog;

public class CanOrderPayHttpCb implements HttpCallback<OrderPayState> {
    private Activity mActivity;
    /**
     * Held until a "1" result arrives, then started as it is; this class never changes it.
     */
    private Intent mIntent;


    public CanOrderPayHttpCb(Activity activity, Intent intent) {
        this.mActivity = activity;
        this.mIntent = intent;
    }

    @Override
    public void onSuccess(OrderPayState model) {
        final GameSDK gameSDK = GameSDK.getOkInstance();
        if (model.getOrderResult() != null) {
            String s = model.getOrderResult();
            // c starts at 65535, the largest char value, as a no-match marker. A result other than
            // "0" or "1" keeps it and falls to the default branch, which returns without showing
            // anything.
            char c = 65535;
            // A one-character string's hashCode is its character code, so 48 selects "0" and 49
            // selects "1". The equals call then rejects any longer string that shares one of those
            // hash values.
            switch (s.hashCode()) {
                case 48:
                    if (s.equals("0")) {
                        c = 0;
                        break;
                    }
                    break;
                case 49:
                    if (s.equals("1")) {
                        c = 1;
                        break;
                    }
                    break;
            }
            switch (c) {
                case 0:
                    // A refusal with a null or empty message returns here, so nothing is shown to
                    // the user.
                    if (model.getMessage() == null) {
                        return;
                    }
                    if (model.getMessage().equals("")) {
                        return;
                    }
                    String message = model.getMessage();
                    // 0: forced authentication required, 1: any other reason
                    if (message.equals("forceAuthen")) {
                        c = 0;
                    } else {
                        c = 1;
                    }
                    switch (c) {
                        case 0:
                            // Forced case: a nonzero isauto shows a toast, opens BindActivity and
                            // never reaches the dialog. Only isauto 0 gets the AuthDialog below.
                            if (GameSDK.account.getIsauto() != 0) {
                                Toast.makeText(mActivity, "请先完成账号升级和实名认证", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(mActivity, BindActivity.class);
                                mActivity.startActivity(intent);
                                // 去掉activity跳转动画效果
                                mActivity.overridePendingTransition(0, 0);
                                return;
                            }
                            // This AuthDialog gets true as its third argument, while the
                            // non-forced one below gets false. The listener dismisses only on
                            // confirm, so a false confirm leaves the dialog as it is.
                            AuthDialog dialog = new AuthDialog(this.mActivity, Helper.getResStyle(this.mActivity, "dialog"), true, false, new AuthDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialogInstance, boolean confirm) {
                                    if (confirm) {
                                        dialogInstance.dismiss();
                                    }
                                }
                            });
                            dialog.show();
                            return;
                        case 1:
                            // needsRealName selects the auth dialog. Otherwise the server message is
                            // shown as it stands in a tips dialog.
                            if (gameSDK.needsRealName) {
                                AuthDialog dialog2 = new AuthDialog(this.mActivity, Helper.getResStyle(this.mActivity, "dialog"), false, false, new AuthDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialogInstance, boolean confirm) {
                                        if (confirm) {
                                            dialogInstance.dismiss();
                                        }
                                    }
                                });
                                dialog2.show();
                                return;
                            }
                            // The checks above guarantee the message shown here is non-null and
                            // non-empty.
                            TipsDialog tipsDialog = new TipsDialog(this.mActivity, model.getMessage(), Helper.getResStyle(this.mActivity, "dialog"), false, new TipsDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialogInstance, boolean confirm) {
                                    if (confirm) {
                                        dialogInstance.dismiss();
                                    }
                                }
                            });
                            tipsDialog.show();
                            return;
                        default:
                            return;
                    }
                case 1:
                    // Approval starts the constructor's intent unchanged, with the platform
                    // slide-in-left and slide-out-right animations.
                    this.mActivity.startActivity(this.mIntent);
                    this.mActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    return;
                default:
                    return;
            }
        }
    }
    @Override
    public void onFailure(int code, String msg) {
        // The code is ignored and only msg is shown; nothing is started.
        Toast.makeText(mActivity,msg,Toast.LENGTH_SHORT).show();
    }
}
