/*
 * Handles the order response for an Alipay H5 payment through the SwiftPass PayPlugin. onSuccess
 * rejects an empty order string with a toast. Otherwise goto_url parses the string as XML, and
 * when status is "0" it opens the H5 payment with the returned token_id. Any other status only
 * shows a failure toast.
 */
package zty.sdk.http;

import android.app.Activity;
import android.widget.Toast;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.switfpass.pay.utils.XmlUtils;

import java.util.Map;

import zty.sdk.game.GameSDK;
import zty.sdk.model.WftAlipayOrderInfo;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

/**
 * 第三方支付宝 H5 支付
 */

public class WftAlipayOrderInfoHttpCb implements HttpCallback<WftAlipayOrderInfo> {

    private Activity mContext;

    public WftAlipayOrderInfoHttpCb(Activity context) {
        mContext = context;
    }

    @Override
    public void onSuccess(WftAlipayOrderInfo data) {
        System.out.println("-------------第三方支付宝返回数据");
        String url = data.getOrderInfo();
        if (StringUtil.isEmpty(url)) {
            Toast.makeText(mContext, "获取订单失败，请稍后重试", Toast.LENGTH_SHORT)
                    .show();
        } else {

            goto_url(url);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * 跳转支付宝
     */

    public void goto_url(String orders) {
        Util_G.debug_i("LINILQTEST", "wechat支付请求信息：" + orders);
        // The order string is XML, and only its status and token_id entries are read.
        Map map = XmlUtils.parse(orders);
        String status = (String) map.get("status");
        if (status.equalsIgnoreCase("0")) {
            Toast.makeText(mContext, "加载支付宝", Toast.LENGTH_LONG).show();
            RequestMsg msg = new RequestMsg();
            // The money comes from GameSDK's requestAmount, not from the response. It is converted
            // through a string to a double, e.g. 600 becomes 600.0.
            msg.setMoney(Double.parseDouble(Integer.valueOf(GameSDK.getOkInstance().requestAmount)+ ""));
            msg.setTokenId((String) map.get("token_id"));
            msg.setTradeType(MainApplication.PAY_NEW_ZFB_WAP);
            PayPlugin.unifiedH5Pay(mContext, msg);
        } else {
            Toast.makeText(mContext, "获取订单失败，请稍后重试", Toast.LENGTH_LONG).show();
        }
    }

}
