/*
 * Turns an online-time response from the server into UI actions. When a listener is supplied,
 * every response with a non-null loginOverTime goes straight to it. Otherwise the string code
 * picks the behaviour: "0" blocks login, stops the SDK timer and offers a dialog that leads to
 * real-name verification or logout; "1" allows login; "2" asks for authentication or account
 * binding; "3" allows login and stops the timer; any other code only shows the message. The shared
 * GameSDK instance holds the canLogin flag, the needsRealName setting and the timer that these
 * branches change.
 */
package zty.sdk.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import zty.sdk.activity.BindActivity;
import zty.sdk.activity.UniversalActivity;
import zty.sdk.fragment.RealNameFrag;
import zty.sdk.game.GameSDK;
import zty.sdk.listener.OnlineTimeListener;
import zty.sdk.model.OnlineTime;
import zty.sdk.utils.AuthDialog;
import zty.sdk.utils.Helper;
import zty.sdk.utils.TipsDialog;

public class OnlineTimeHttpCb implements HttpCallback<OnlineTime> {
    /**
     * Context for every dialog, toast and started activity here, so it must still be alive when
     * the response arrives.
     */
    private Activity mActivity;
    /**
     * May be null; a null listener makes onSuccess handle the response itself instead of
     * delegating it.
     */
    private OnlineTimeListener listener;

    public OnlineTimeHttpCb(Activity activity, OnlineTimeListener listener) {
        mActivity = activity;
        this.listener = listener;
    }

    /**
     * Does nothing when loginOverTime is null, so neither the listener nor any dialog runs for
     * such a response.
     */
    @Override
    public void onSuccess(OnlineTime model) {
        final GameSDK sdk = GameSDK.getOkInstance();
        if (model.getLoginOverTime() != null) {
            if (listener != null) {
                listener.OnlineTimeSuccess(model);
            } else {
                switch (model.getLoginOverTime()) {
                    // Login is closed off before the user answers: canLogin is cleared and the
                    // timer stopped right after the dialog is shown, and also when the message is
                    // empty and no dialog appears.
                    case "0":
                        if (model.getMessage() != null && !model.getMessage().equals("")) {
                            TipsDialog dialog = new TipsDialog(mActivity, model.getMessage(), Helper.getResStyle(mActivity, "dialog"), true, new TipsDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        dialog.dismiss();
                                        // On confirm, users who still need real-name verification
                                        // get RealNameFrag in LOGOUT_IF_NOT_VALIDATE style inside
                                        // UniversalActivity. The fragment is queued with
                                        // addStartFragment before startActivity so the activity
                                        // can pick it up at launch. Otherwise logout is reported
                                        // directly.
                                        if (sdk.needsRealName) {
                                            // This activity is started from GameSDK.context, not
                                            // from mActivity.
                                            Intent intent = new Intent(GameSDK.context, UniversalActivity.class);
                                            RealNameFrag realNameFrag = new RealNameFrag();
                                            realNameFrag.style = RealNameFrag.Style.LOGOUT_IF_NOT_VALIDATE;
                                            UniversalActivity.addStartFragment(realNameFrag);
                                            GameSDK.context.startActivity(intent);
                                        } else {
                                            sdk.notifyLogoutSuccess();
                                        }
                                    }
                                }
                            });
                            dialog.show();
                        }
                        sdk.canLogin = false;
                        sdk.stopTimer();
                        break;
                    // canLogin is set before any dialog, so login stays allowed whatever the user
                    // does with it.
                    case "1":
                        sdk.canLogin = true;
                        if (model.getMessage() != null && !model.getMessage().equals("")) {
                            TipsDialog dialog = new TipsDialog(mActivity, model.getMessage(), Helper.getResStyle(mActivity, "dialog"), false, new TipsDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            dialog.show();
                        }
                        break;
                    // Any message is shown as a toast. The account's isauto value then chooses
                    // between the authentication dialog (0) and the binding screen (any other
                    // value).
                    case "2":
                        if (model.getMessage() != null && !model.getMessage().equals("")) {
                            Toast.makeText(mActivity, model.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        if (GameSDK.account.getIsauto() == 0) {
                            AuthDialog dialog = new AuthDialog(mActivity, Helper.getResStyle(mActivity, "dialog"), true, true, new AuthDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog1, boolean confirm) {
                                    if (confirm) {
                                        dialog1.dismiss();
                                    }
                                }
                            });
                            dialog.show();
                        } else {
                            Toast.makeText(mActivity, "请先完成账号升级和实名认证", Toast.LENGTH_SHORT).show();
                            // Opens BindActivity from mActivity; overridePendingTransition(0, 0)
                            // right after it suppresses the transition animation.
                            Intent intent = new Intent(mActivity, BindActivity.class);
                            mActivity.startActivity(intent);
                            //动画消除
                            mActivity.overridePendingTransition(0, 0);
                        }
                        break;
                    // Unlike "0", this stops the timer but leaves login allowed, and shows
                    // nothing.
                    case "3":
                        sdk.canLogin = true;
                        sdk.stopTimer();
                        break;
                    // Unknown codes leave canLogin and the timer untouched and only show a
                    // non-empty message.
                    default:
                        if (model.getMessage() != null && !model.getMessage().equals("")) {
                            TipsDialog dialog = new TipsDialog(mActivity, model.getMessage(), Helper.getResStyle(mActivity, "dialog"), false, new TipsDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            dialog.show();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Reports the error to the listener when one is set, and shows the message as a toast in every
     * case, listener or not.
     */
    @Override
    public void onFailure(int code, String message) {
        if (listener != null) {
            listener.OnlineTimeFailure(code, message);
        }
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }
}
