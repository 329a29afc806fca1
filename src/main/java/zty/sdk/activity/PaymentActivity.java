/*
 * Starts with PayManagerFrag and, as the PayChoicesFrag listener, turns each chosen pay way into
 * one of three things: a nested choice screen, a server order request through GameSDK.createOrder
 * with a channel-specific model class and callback, or a web WeChat fragment. Child screens are
 * pushed onto the back stack by startFragment. Keys go through LoginActivity.fragmentKeyDown, and
 * showExitDialog lets the player abandon payment by finishing the activity.
 */
package zty.sdk.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import zty.sdk.R;
import zty.sdk.fragment.BaseFragment;
import zty.sdk.fragment.PayChoicesFrag;
import zty.sdk.fragment.PayManagerFrag;
import zty.sdk.fragment.WebWXPayFrag;
import zty.sdk.game.GameSDK;
import zty.sdk.http.HttpCallback;
import zty.sdk.http.WeChatOrderInfoNowHttpCb;
import zty.sdk.http.WeChatOrderhyInfoNowHttpCb;
import zty.sdk.http.WeChatOrdertjyInfoNowHttpCb;
import zty.sdk.http.WeChatOrderzInfoNowHttpCb;
import zty.sdk.http.WeChatOrderzlyInfoNowHttpCb;
import zty.sdk.http.WftAlipayOrderInfoHttpCb;
import zty.sdk.model.OrderPayState;
import zty.sdk.model.PayObject;
import zty.sdk.model.WeiXinOrderInfoNow;
import zty.sdk.model.WeiXinOrderhyInfoNow;
import zty.sdk.model.WeiXinOrdertjyInfoNow;
import zty.sdk.model.WeiXinOrderzInfoNow;
import zty.sdk.model.WeiXinOrderzlyInfoNow;
import zty.sdk.model.WftAlipayOrderInfo;
import zty.sdk.utils.Helper;

/**
 * Payment screens: PayManagerFrag, then the channel the player picked.
 */
public class PaymentActivity extends FragmentActivity implements PayChoicesFrag.onPayitemClickedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Helper.getLayoutId(this, "sdk_container"));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new PayManagerFrag()).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return LoginActivity.fragmentKeyDown(this, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * Only the positive button finishes the activity; the negative button has a null listener, so
     * it just dismisses the dialog and payment stays open.
     */
    public void showExitDialog() {
        new AlertDialog.Builder(this)
                .setMessage("确定放弃本次支付吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * A non-null payChild always opens a nested PayChoicesFrag, whatever payway says; only with no
     * children does payway pick the channel, and an unknown way only shows a toast.
     */
    @Override
    public void onPayitemClicked(boolean isMzCharge, String payway, ArrayList<PayObject> payChild) {
        final GameSDK sdk = GameSDK.getOkInstance();
        if (payChild != null) {
            PayChoicesFrag f = new PayChoicesFrag();
            f.payChild = payChild;
            startFragment(f);
        } else if ("wxpay".equals(payway)) {
            // paywaysign must hold at least one entry here, since only its first entry's weixin
            // type is read; types "1" to "5" each pair an order model class with its matching
            // callback.
            String type = sdk.paywaysign.get(0).getWeixin_type();
            if ("1".equals(type)) {
                sdk.createOrder(payway, WeiXinOrderInfoNow.class, new WeChatOrderInfoNowHttpCb(this));
            } else if ("2".equals(type)) {
                sdk.createOrder(payway, WeiXinOrderhyInfoNow.class, new WeChatOrderhyInfoNowHttpCb(this));
            } else if ("3".equals(type)) {
                sdk.createOrder(payway, WeiXinOrdertjyInfoNow.class, new WeChatOrdertjyInfoNowHttpCb(this));
            } else if ("4".equals(type)) {
                sdk.createOrder(payway, WeiXinOrderzInfoNow.class, new WeChatOrderzInfoNowHttpCb(this));
            } else if ("5".equals(type)) {
                sdk.createOrder(payway, WeiXinOrderzlyInfoNow.class, new WeChatOrderzlyInfoNowHttpCb(this));
            } else {
                // Any other type, including null, falls back to the web fragment; the message sent
                // to its handler sets its mode: 6 for type "6", 4 for type "8", 7 for everything
                // else.
                WebWXPayFrag f = new WebWXPayFrag();
                if ("6".equals(type)) {
                    f.handler.sendEmptyMessage(6);
                } else if ("8".equals(type)) {
                    f.handler.sendEmptyMessage(4);
                } else {
                    f.handler.sendEmptyMessage(7);
                }
                startFragment(f);
            }
        } else if ("alipay".equals(payway)) {
            sdk.createOrder(payway, WftAlipayOrderInfo.class, new WftAlipayOrderInfoHttpCb(this));
        } else if ("mzpay".equals(payway)) {
            // mzpay has no client-side payment step: the server's reply message, or the failure
            // text, is only shown as a toast.
            sdk.createOrder(payway, OrderPayState.class, new HttpCallback<OrderPayState>() {
                @Override
                public void onSuccess(OrderPayState model) {
                    sdk.makeToast(model.getMessage());
                }

                @Override
                public void onFailure(int code, String msg) {
                    sdk.makeToast(msg);
                }
            });
        } else {
            sdk.makeToast("该支付方式暂未开放");
        }
    }

    /**
     * The back-stack entry lets the previous screen be restored by popping the stack; the root
     * PayManagerFrag is committed without one.
     */
    private void startFragment(BaseFragment f) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, f).addToBackStack(null).commit();
    }
}
