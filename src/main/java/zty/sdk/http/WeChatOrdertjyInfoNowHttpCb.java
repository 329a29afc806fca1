/*
 * Pays a WeChat order through the ThirdApi SDK. onSuccess parses the order info as JSON into a
 * ZpayInfo, copies its fields plus game and package details into the parameter map, then posts a
 * handler message. The handler calls wxPay with that map and payCallback. Success shows a toast,
 * fires the tracking reports and finishes the activity; failure only shows a toast. The map and
 * zpayInfo fields are shared across these steps, so map() must run before the handler message is
 * handled.
 */
package zty.sdk.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.playmad.ads.gtch.google.com.playmadsdk.PlayMad;

import com.alibaba.fastjson.JSON;
import com.tbat.sdk.IThirdCallback;
import com.tbat.sdk.ThirdApi;

import java.util.HashMap;

import zty.sdk.game.GameSDK;
import zty.sdk.model.WeiXinOrdertjyInfoNow;
import zty.sdk.model.ZpayInfo;
import zty.sdk.paeser.PaymentParser;
import zty.sdk.utils.Util_G;

public class WeChatOrdertjyInfoNowHttpCb implements HttpCallback<WeiXinOrdertjyInfoNow> {
    private Activity mContext;
    /**
     * Rebuilt by each onSuccess and read when the handler runs wxPay.
     */
    private HashMap<String, String> map;
    private ZpayInfo zpayInfo;
    private static String priciePointId = "0";
    /**
     * Sent as pricePointDec for every payment.
     */
    private static String priciePointDec ="道具购买";
    public WeChatOrdertjyInfoNowHttpCb(Activity activity ) {

        mContext = activity;
    }



    @Override
    public void onSuccess(WeiXinOrdertjyInfoNow model) {
        // The order info's string form is parsed as ZpayInfo JSON; every map entry below comes
        // from this object, the activity or GameSDK.
        zpayInfo= JSON.parseObject(model.getOrderInfo().toString(),ZpayInfo.class);
        map();
        goto_url(zpayInfo.getKey());

    }

    private void map() {

        int amount= GameSDK.getOkInstance().requestAmount;

        map = new HashMap<>();
        map.put("channelId", zpayInfo.getChannel_id());
        map.put("key", zpayInfo.getKey());
        map.put("appId", zpayInfo.getApp_id());
        map.put("appName", GameSDK.getOkInstance().gameName);
        // appVersion is a fixed string, not read from the package.
        map.put("appVersion","4.1.3.1");
        map.put("packageName", mContext.getPackageName());
        // Money comes from the server's ZpayInfo amount, not from GameSDK's requestAmount read
        // above.
        map.put("money", String.valueOf(zpayInfo.getAmount()));
        System.out.println("-------------------"+"因为拓建源支付金额单位是分"+String.valueOf(zpayInfo.getAmount()));
        map.put("pricePointDec", priciePointDec);
        map.put("pricePointName", GameSDK.getOkInstance().coinName);
        map.put("qd", zpayInfo.getDp());
        map.put("cpParam", zpayInfo.getCp_param());
    }

    @Override
    public void onFailure(int code, String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
    /**
     * url_data, the ZpayInfo key, is only logged and attached to the message. The handler ignores
     * it and pays with the map, which already holds the key.
     */
    public void goto_url(final String url_data) {
        Util_G.debug_i("LINILQTEST", "wechat== " + url_data);
        Message msg = handler.obtainMessage(1);
        msg.obj = url_data;
        msg.sendToTarget();

    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ThirdApi.getInstance().wxPay(mContext, map, payCallback, false);
        }
    };
    IThirdCallback payCallback = new IThirdCallback() {
        @Override
        public void onPaySuccess() {
            Toast.makeText(mContext, "支付成功", Toast.LENGTH_LONG).show();
            PlayMad.getInstance().sendSigninEvent("拓建源支付-微信", 1);
            PaymentParser.getInstance().sendJRTFlagEnCode("拓建源支付-微信",mContext);
            PaymentParser.getInstance().sendGDTFlagEnCode("拓建源支付-微信",mContext);
            PaymentParser.getInstance().sendALHCFlagEncode("拓建源支付-微信",mContext);
            PaymentParser.getInstance().sendKSFlagEnCode(mContext);
            PaymentParser.getInstance().sendBAIDUFlagEnCode(mContext);
            mContext.finish();
        }

        // Failure leaves the activity open and shows a fixed text instead of errorMsg.
        @Override
        public void onPayFailed(String errorMsg) {
            Toast.makeText(mContext, "支付失败", Toast.LENGTH_LONG).show();
        }
    };


}
