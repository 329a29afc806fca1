/*
 * Handles the same can-pay answer as CanOrderPayHttpCb but reports the outcome to an
 * IsCanPayStateListener instead of starting an activity. An order result of "1" reports canPay
 * true. A "0" shows the binding screen, an auth dialog or a tips dialog and then reports canPay
 * false; a null message instead reports the state without setting canPay. A null or unrecognised
 * result reaches neither callback, while a transport failure shows a toast and calls QueryError.
 * Each answer leads to at most one listener call.
 */
package zty.sdk.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import zty.sdk.activity.BindActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.listener.IsCanPayStateListener;
import zty.sdk.model.OrderPayState;
import zty.sdk.model.QueryState;
import zty.sdk.utils.AuthDialog;
import zty.sdk.utils.Helper;
import zty.sdk.utils.TipsDialog;

public class CanOrderPayHttpCb3 implements HttpCallback<OrderPayState> {
    private Activity mActivity;
    private IsCanPayStateListener canPayStateListener;

    public CanOrderPayHttpCb3(Activity activity, IsCanPayStateListener canPayStateListener) {
        this.mActivity = activity;
        this.canPayStateListener = canPayStateListener;
    }

    @Override
    public void onSuccess(OrderPayState model) {
        final GameSDK gameSDK = GameSDK.getOkInstance();
        // Approval and refusal both hand queryState to the listener.
        QueryState queryState = new QueryState();
        if (model.getOrderResult() != null) {
            String s = model.getOrderResult();
            // 65535 marks no match. With it, the default branch breaks and no listener method
            // runs.
            char c = 65535;
            // "0".hashCode() is 48 and "1".hashCode() is 49. The equals call confirms the exact
            // value.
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
                    // An empty message is not filtered out here. It takes the non-forced branch
                    // and, without needsRealName, shows an empty tips dialog.
                    if (model.getMessage() == null) {
                        // No message means no dialog is shown, and the listener gets a QueryState
                        // on which setCanPay was never called.
                        canPayStateListener.QuerySucc(queryState);
                        return;
                    }
                    String message = model.getMessage();
                    // 0: any reason other than forced authentication, 1: forced authentication
                    if (message.equals("forceAuthen")) {
                        c = 1;
                    } else {
                        c = 0;
                    }
                    // Unlike CanOrderPayHttpCb, case 0 here is the non-forced refusal, and the
                    // default branch catches c of 1, the forceAuthen one.
                    switch (c) {
                        case 0:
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
                            } else {
                                TipsDialog tipsDialog = new TipsDialog(this.mActivity, model.getMessage(), Helper.getResStyle(this.mActivity, "dialog"), false, new TipsDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialogInstance, boolean confirm) {
                                        if (confirm) {
                                            dialogInstance.dismiss();
                                        }
                                    }
                                });
                                tipsDialog.show();
                            }
                            // canPay is set to false right after show returns, whatever the user
                            // later does with the dialog.
                            queryState.setCanPay(false);
                            break;
                        default:
                            // Forced refusal: a nonzero isauto opens BindActivity with no
                            // transition animation, and isauto 0 shows the AuthDialog with true as
                            // its third argument.
                            if (GameSDK.account.getIsauto() != 0) {
                                Toast.makeText(mActivity, "请先完成账号升级和实名认证", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(mActivity, BindActivity.class);
                                mActivity.startActivity(intent);
                                // 去掉activity跳转动画效果
                                mActivity.overridePendingTransition(0, 0);
                            } else {
                                AuthDialog dialog = new AuthDialog(this.mActivity, Helper.getResStyle(this.mActivity, "dialog"), true, false, new AuthDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialogInstance, boolean confirm) {
                                        if (confirm) {
                                            dialogInstance.dismiss();
                                        }
                                    }
                                });
                                dialog.show();
                            }
                            queryState.setCanPay(false);
                            break;
                    }
                    // Single report point for both refusal branches, reached only when the message
                    // is non-null.
                    canPayStateListener.QuerySucc(queryState);
                    break;
                case 1:
                    // Approval starts no activity; acting on canPay true is left to the listener.
                    queryState.setCanPay(true);
                    canPayStateListener.QuerySucc(queryState);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        // Failures show msg and, like refusals, report to the listener.
        canPayStateListener.QueryError(code, msg);

    }
}
