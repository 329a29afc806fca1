/*
 * Shows a WeChat H5 payment page in a WebView and then checks whether the order was paid.
 * handleMessage must first set payway from the host's message code, because initData branches on
 * it. initData builds a JSON order, Base64-encodes it onto the server URL for that payway and
 * loads it, while the WebViewClient hands weixin pay links to the installed app. For non-mz
 * charges it also queues delayed polls on a static main-thread handler. The handler asks the
 * server for the order state and fires the payment report calls once per order id, tracked in a
 * static set shared by every instance.
 */
package zty.sdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentManager;

import java.net.URLEncoder;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import zty.sdk.R;
import zty.sdk.activity.LoginActivity;
import zty.sdk.activity.PaymentActivity;
import zty.sdk.alipay.Base64;
import zty.sdk.game.Constants;
import zty.sdk.game.GameSDK;
import zty.sdk.listener.GetPayNoStateListener;
import zty.sdk.model.PayNoState;
import zty.sdk.paeser.PaymentParser;
import zty.sdk.utils.Helper;
import zty.sdk.utils.Rsa;
import zty.sdk.utils.Util_G;

/**
 * 微信支付(H5)
 *
 */
public class WebWXPayFrag extends BaseFragment implements LoginActivity.LKeyListener {
    private static final String tag = "WebWXPayFrag";
    /**
     * Delay in milliseconds (60 000) between regular state polls, and before the first one.
     */
    private static final int pollingInterval = 60 * 1000;
    private WebView webView;
    WebSettings webSettings;
    private String payway;
    private String pay_no;
    /**
     * Per-instance guard used only by reportJRTT; it becomes true after a paid result and false
     * again after an unpaid one.
     */
    private Boolean is_reported = false;
    /**
     * Static, so it outlives fragment instances; it keeps a cp order id from being reported twice.
     * Nothing here removes entries.
     */
    private static final Set<String> reportedCpOrderIDs = new HashSet<>();
    /**
     * Static handler on the main looper: msg.obj carries the cp order id and arg1 the number of
     * retries still allowed.
     */
    private static final Handler payPollingHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final String cpOrderID = String.valueOf(msg.obj);
            // Once an id is in the set, any poll still queued for it ends here without a server
            // query.
            if (TextUtils.isEmpty(cpOrderID) || reportedCpOrderIDs.contains(cpOrderID)) {
                return;
            }

            // Starting from 3 in startPayStatePolling, the counter allows at most four queries.
            // For example, arg1 goes 3, 2, 1, 0 while the answer is "false", and a query made at 0
            // schedules nothing.
            final int remain = msg.arg1;
            GameSDK.getCPPayNoState(cpOrderID, new GetPayNoStateListener() {
                @Override
                public void GetSucc(PayNoState payNoState) {
                    // A null state ends polling for this id, and so do a pay type other than
                    // wxofficialpay or an id already reported by an earlier response.
                    if (payNoState.getPayState() == null
                            || !payNoState.getPayType().equals("wxofficialpay")
                            || reportedCpOrderIDs.contains(cpOrderID)) {
                        return;
                    }

                    // A paid order sends each report once. It then records the id, so duplicate
                    // responses and later polls stop at the checks above.
                    if (payNoState.getPayState().equals("true")) {
                        PaymentParser.getInstance().sendJRTFlagEnCode("官方-微信", cpOrderID);
                        PaymentParser.getInstance().sendGDTFlagEnCode("官方-微信", cpOrderID);
                        PaymentParser.getInstance().sendALHCFlagEncode("官方-微信", cpOrderID);
                        PaymentParser.getInstance().sendKSFlagEnCode(cpOrderID);
                        PaymentParser.getInstance().sendBAIDUFlagEnCode(cpOrderID);
                        GameSDK.zsyReportPay(activity);
                        reportedCpOrderIDs.add(cpOrderID);
                        Log.d(tag, "true: " + cpOrderID);
                        return;
                    }

                    // Only the exact string "false" with retries left re-queues the poll, one
                    // interval later with the counter lowered by one. Any other state ends
                    // polling.
                    if (payNoState.getPayState().equals("false") && remain > 0) {
                        Message pollingMsg = new Message();
                        pollingMsg.obj = cpOrderID;
                        pollingMsg.arg1 = remain - 1;
                        payPollingHandler.sendMessageDelayed(pollingMsg, pollingInterval);

                        Log.d(tag, "false: " + cpOrderID + "---" + remain);
                    }
                }

                @Override
                public void GetError(int errorcode, String errormsg) {
                    // A failed query retries after 3 seconds instead of the full interval, but it
                    // uses up the same counter.
                    if (remain > 0) {
                        Message pollingMsg = new Message();
                        pollingMsg.obj = cpOrderID;
                        pollingMsg.arg1 = remain - 1;
                        payPollingHandler.sendMessageDelayed(pollingMsg, 3*1000);
                    }
                }
            });
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Looks up the layout by name at runtime instead of through R.
        return inflater.inflate(Helper.getLayoutId( activity, "webwx_pay" ), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because initData reads the webView field it sets.
        initView();
        initData();
    }

    private void initData() {
        // The two branches use different key sets: mz charges send camelCase keys with amount from
        // mzcharge, and other charges send snake_case keys with total_fee from requestAmount.
        JSONObject map = new JSONObject();
        try {
            map.put("level", sdk.level);
            map.put("game_server_id", sdk.serverId);
            map.put("tradeID", "");
            map.put("ver", "4.1.3.1");
            if (sdk.isMzCharge) {
                // The MD5 signature covers gameId, packetId, username and amount, concatenated in
                // that order with a fixed suffix, so the server must concatenate them in the same
                // order to verify it.
                String sign = Rsa.getMD5(sdk.gameId + sdk.packetId + GameSDK.account.getUsn() + sdk.mzcharge + "SIGN_KEY_PLACEHOLDER", "UTF-8");
                Util_G.debug("sign=" + sign);
                map.put("sign", sign);
                map.put("ratio", sdk.ratio);
                map.put("amount", sdk.mzcharge);
                map.put("username", GameSDK.account.getUsn());
                // The coin name is URL-encoded before it goes into the JSON, so the payload
                // carries the encoded form.
                map.put("coin_name", URLEncoder.encode("拇指币", "UTF-8"));
                map.put("cp_verify_host", sdk.cp_verify_host);

                map.put("thirPayId", "");

                map.put("chargeWay", payway);
                map.put("gameId", sdk.gameId);
                map.put("deviceId", sdk.deviceId);
                map.put("packetId", sdk.packetId);
                map.put("role_id", sdk.role_id);
            } else {
                String sign = Rsa.getMD5(sdk.gameId + sdk.packetId + GameSDK.account.getUsn() + sdk.requestAmount + "SIGN_KEY_PLACEHOLDER", "UTF-8");
                Util_G.debug("sign=" + sign);
                map.put("sign", sign);
                map.put("total_fee", sdk.requestAmount);
                map.put("ratio", sdk.ratio);
                map.put("coin_name", URLEncoder.encode(sdk.coinName, "UTF-8"));
                map.put("cp_verify_host", sdk.cp_verify_host);
                map.put("cp_order_id", sdk.cpOrderId);
                map.put("user_id", GameSDK.account.getUsn());
                map.put("payway", payway);
                map.put("game_id", sdk.gameId);
                map.put("device_id", sdk.deviceId);
                map.put("packet_id", sdk.packetId);
                map.put("role_id", sdk.role_id);

                // Only non-mz charges start polling, keyed by the game's cp order id.
                startPayStatePolling(sdk.cpOrderId);
            }
        } catch (Exception e) {
        }
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Each payway chooses its own endpoint. isMzCharge becomes the 0 or 1 query flag, and the
        // Base64 order JSON is appended as payorderjson.
        String url = null;
        if (payway.equals("wxofficialpay")) {//微信官方

            if (sdk.isMzCharge == true) {
                url = Constants.SERVER_URL + "/wxofficial/order.do" + "?isMzCharge=1" + "&" + "payorderjson=";
            } else {
                url = Constants.SERVER_URL + "/wxofficial/order.do" + "?isMzCharge=0" + "&" + "payorderjson=";
            }

        } else if (payway.equals("bbnwxpay")) {

            if (sdk.isMzCharge == true) {
                url = Constants.SERVER_URL + "/param/ThirdPay/CreateOrder.jsp" + "?isMzCharge=1" + "&" + "payorderjson=";
            } else {
                url = Constants.SERVER_URL + "/param/ThirdPay/CreateOrder.jsp" + "?isMzCharge=0" + "&" + "payorderjson=";
            }

        } else if (payway.equals("fk_wx_pay")) {

            if (sdk.isMzCharge == true) {
                url = Constants.SERVER_URL + "/feike/pay/wap/wx.do" + "?isMzCharge=1" + "&" + "payorderjson=";
            } else {
                url = Constants.SERVER_URL + "/feike/pay/wap/wx.do" + "?isMzCharge=0" + "&" + "payorderjson=";
            }

        }
        Util_G.debug("请求地址是：" + url + map.toString());
        // The JSON bytes come from the platform default charset before Base64 encoding.
        webView.loadUrl(url + Base64.encode(map.toString().getBytes()));
        Util_G.debug(url + Base64.encode(map.toString().getBytes()));
        //设置webview
        webView.setWebChromeClient(new WebChromeClient());
        WebViewClient wvc = new WebViewClient() {
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            /* 在结束加载网页时会回调 */
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            ;

            // Returning true means this code handled the URL; returning false lets the WebView
            // load it.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For wxofficialpay, the activity stays open after WeChat is launched, so the user
                // comes back to this page. Other payways finish the activity after launching.
                // Without WeChat installed, both show a toast and finish.
                if (url.contains("weixin://wap/pay?")) {
                    if (payway.equals("wxofficialpay")) {//微信官方
                        Util_G.debug(url);
                        if (isWeixinAvilible(activity)) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return true;
                        } else {
                            sdk.makeToast("当前手机没有安装微信，请安装微信后重试!");
                            activity.finish();
                            return false;
                        }
                    } else {
                        Util_G.debug(url);
                        if (isWeixinAvilible(activity)) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            activity.finish();
                            return true;
                        } else {
                            sdk.makeToast("当前手机没有安装微信，请安装微信后重试!");
                            activity.finish();
                            return false;
                        }
                    }

                } else if (url.contains("hm://close")) {
                    Util_G.debug("--------------" + url);
                    activity.finish();
                } else if (payway.equals("fk_wx_pay")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    activity.finish();
                    webView.loadUrl(url);
                    return true;
                }
                return false;

            }


        };
        webView.setWebViewClient(wvc);
    }

    /**
     * Queries the state of pay_no and reports at most once while is_reported stays true. An unpaid
     * result clears the flag so a later call can query again, and errors are shown as a toast.
     */
    private void reportJRTT() {
        if (is_reported) {
            return;
        }

        // getActivity() in the success callback may be null if the fragment has already detached
        // when the server answers.
        sdk.getPayNoState(pay_no, new GetPayNoStateListener() {

            @Override
            public void GetSucc(PayNoState pay_no_state) {
                if (pay_no_state.getPayState() != null) {
                    if (pay_no_state.getPayState().equals("true")) {//为true才进行上报
                        is_reported = true;
                        Util_G.debug("查询订单状态:true");
                        PaymentParser.getInstance().sendJRTFlagEnCode("官方-微信", getActivity());
                        PaymentParser.getInstance().sendGDTFlagEnCode("官方-微信", getActivity());
                        PaymentParser.getInstance().sendALHCFlagEncode("官方-微信", getActivity());
                        PaymentParser.getInstance().sendKSFlagEnCode(getActivity());
                        PaymentParser.getInstance().sendBAIDUFlagEnCode(getActivity());
                        GameSDK.zsyReportPay(activity);

                    } else if (pay_no_state.getPayState().equals("false")) {
                        is_reported = false;
                        Util_G.debug("查询订单状态:false");
                    }
                }
            }

            @Override
            public void GetError(int error_code, String error_msg) {
                sdk.makeToast(error_msg);
            }
        });
    }

    /**
     * Schedules the first query one interval from now with three retries, which gives the
     * up-to-four-queries trace in the handler.
     */
    private void startPayStatePolling(String cpOrderID) {
        Message firstMsg = new Message();
        firstMsg.obj = cpOrderID;
        firstMsg.arg1 = 3;
        payPollingHandler.sendMessageDelayed(firstMsg, pollingInterval);
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goback();
            }
        });
        webView = this.findViewById(Helper.getResId(activity, "webwxpay"));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes below 100 select the payway: 6 for bbnwxpay, 7 for the official WeChat pay, and 4
        // for fk_wx_pay. Other codes leave payway unchanged, and every message still reaches the
        // base class.
        if (msg.what < 100) {
            if (msg.what == 6) {
                payway = "bbnwxpay";
            } else if (msg.what == 7) {//微信官方
                payway = "wxofficialpay";
            } else if (msg.what == 4) {
                payway = "fk_wx_pay";
            }
        }

        return super.handleMessage(msg);
    }


    /**
     * 判斷微信是否可用
     *
     * @param context
     * @return true為可用  否則不可用
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key triggers navigation; the method returns false in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
        }
        return false;
    }

    /**
     * If the back stack has entries, it pops one. Otherwise a PaymentActivity shows its exit
     * dialog, and any other activity is finished.
     */
    private void goback() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            Activity activity = getActivity();
            if (activity instanceof PaymentActivity) {
                ((PaymentActivity) activity).showExitDialog();
            } else {
                activity.finish();
            }
        }
    }

}
