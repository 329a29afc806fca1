/*
 * Starts a WeChat payment through the IpaynowPlugin once the server returns order info, and reacts
 * to the payment result. An empty order string ends with a toast asking the user to pick another
 * method. Otherwise the plugin is set up on the activity, given a result receiver and asked to
 * pay. Each result code closes the activity and shows a toast describing the outcome; only success
 * also fires the PlayMad event and the PaymentParser reports.
 */
package zty.sdk.http;

import android.app.Activity;
import android.widget.Toast;

import cn.playmad.ads.gtch.google.com.playmadsdk.PlayMad;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.ipaynow.plugin.view.IpaynowLoading;

import zty.sdk.model.WeiXinOrderInfoNow;
import zty.sdk.paeser.PaymentParser;
import zty.sdk.utils.StringUtil;

public class WeChatOrderInfoNowHttpCb implements HttpCallback<WeiXinOrderInfoNow> {
    private Activity mContext;
    /**
     * Holds the plugin instance set up for the most recent order.
     */
    private IpaynowPlugin mIpaynowplugin;
    private IpaynowLoading mLoadingDialog;

    public WeChatOrderInfoNowHttpCb(Activity activity )
    {
        mContext = activity;
    }
    @Override
    public void onSuccess(WeiXinOrderInfoNow model) {
        String orderInfo = model.getOrderInfo();
        if(StringUtil.isEmpty(orderInfo)){
            Toast.makeText(mContext, "请更换其它支付方式，或稍后再试。",Toast.LENGTH_SHORT).show();
            return;
        }else
        {
            // The activity passed to init is also the one finished when the result arrives, so it
            // has to stay valid until then.
            mIpaynowplugin = IpaynowPlugin.getInstance().init(mContext);
            mIpaynowplugin.unCkeckEnvironment();
            mIpaynowplugin.setCustomLoading(null).setCallResultReceiver(new ReceivePayResult() {

                @Override
                public void onIpaynowTransResult(ResponseParams response) {
                    // A null response is ignored: the activity is not finished and nothing is
                    // shown.
                    if (response == null) {
                        return;
                    }
                    String respCode = response.respCode;
                    String errorCode = response.errorCode;
                    String respMsg = response.respMsg;

                    StringBuilder builder = new StringBuilder();
                    // Codes are compared as strings. "00" counts as success and triggers the
                    // tracking calls, all labelled with the same payment-name string, before
                    // finishing. "02" is cancel, "01" is failure with error code and reason, and
                    // "03" is unknown with a reason.
                    if(respCode.equals("00")){
                        builder.append("交易状态:成功");
                        PlayMad.getInstance().sendSigninEvent("微信-现在支付", 1);
                        PaymentParser.getInstance().sendJRTFlagEnCode("微信-现在支付",mContext);
                        PaymentParser.getInstance().sendGDTFlagEnCode("微信-现在支付",mContext);
                        PaymentParser.getInstance().sendALHCFlagEncode("微信-现在支付",mContext);
                        PaymentParser.getInstance().sendKSFlagEnCode(mContext);
                        PaymentParser.getInstance().sendBAIDUFlagEnCode(mContext);
                        mContext.finish();
                    }else if(respCode.equals("02")){
                        builder.append("交易状态:取消");
                        mContext.finish();
                    }else if(respCode.equals("01")){
                        builder.append("交易状态:失败");
                        builder.append("\n");
                        builder.append("错误码:");
                        builder.append(errorCode);
                        builder.append("原因:"+respMsg);
                        mContext.finish();
                    }else if(respCode.equals("03")){
                        builder.append("交易状态:未知");
                        builder.append("\n");
                        builder.append("原因:"+respMsg);
                        mContext.finish();
                    }else{
                        builder.append("respCode=");
                        builder.append(respCode);
                        builder.append("\n");
                        builder.append("respMsg=");
                        builder.append(respMsg);
                        mContext.finish();
                    }
                    // Shown after finish() has already been called; every branch uses the long
                    // toast.
                    Toast.makeText(mContext,  builder.toString(), Toast.LENGTH_LONG).show();

                }
            }).pay(orderInfo);
        }
    }
    /**
     * Only a toast; unlike the result branches, the activity stays open.
     */
    @Override
    public void onFailure(int code, String message) {
        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();

    }
}
