/*
 * Handles a WeChat order response by passing its order info to the IpaynowPlugin through a Handler
 * message, and acts as the plugin's own result receiver. onSuccess hands the string to goto_url,
 * which posts it. handleMessage URL-decodes it and starts the payment with setMiniProgramEnv(0).
 * onIpaynowTransResult then shows the outcome as a toast and finishes the activity.
 */
package zty.sdk.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import zty.sdk.model.WeiXinOrderhyInfoNow;
import zty.sdk.utils.Util_G;

public class WeChatOrderhyInfoNowHttpCb implements HttpCallback<WeiXinOrderhyInfoNow>,ReceivePayResult {
  private Activity mContext;

    public WeChatOrderhyInfoNowHttpCb(Activity activity ) {
       mContext = activity;
    }

    /**
     * Builds the same status text as the other payment callbacks for "00", "02", "01" and "03",
     * with a raw dump otherwise. It prefixes the toast with "onIpaynowTransResult:" and finishes
     * the activity for every code.
     */
    @Override
    public void onIpaynowTransResult(ResponseParams response) {
       String respCode = response.respCode;
        String errorCode = response.errorCode;
        String respMsg = response.respMsg;

        StringBuilder builder = new StringBuilder();
        if(respCode.equals("00")){
            builder.append("交易状态:成功");
        }else if(respCode.equals("02")){
            builder.append("交易状态:取消");
        }else if(respCode.equals("01")){
            builder.append("交易状态:失败");
            builder.append("\n");
            builder.append("错误码:");
            builder.append(errorCode);
            builder.append("原因:"+respMsg);
        }else if(respCode.equals("03")){
            builder.append("交易状态:未知");
            builder.append("\n");
            builder.append("原因:"+respMsg);
        }else{
            builder.append("respCode=");
            builder.append(respCode);
            builder.append("\n");
            builder.append("respMsg=");
            builder.append(respMsg);
        }
        Toast.makeText(mContext, "onIpaynowTransResult:"+builder.toString(),Toast.LENGTH_LONG).show();
        mContext.finish();

    }

    @Override
    public void onSuccess(WeiXinOrderhyInfoNow model) {
     goto_url(model.getOrderInfo());
    }

    @Override
    public void onFailure(int code, String message) {
      Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
    }
    /**
     * Logs the order string and sends it as the obj of a message whose what is 1; handleMessage
     * reads only obj, never what.
     */
    public void goto_url(final String url_data) {
        Util_G.debug_i("LINILQTEST", "wechat== " + url_data);
        Message msg = handler.obtainMessage(1);
        msg.obj = url_data;
        msg.sendToTarget();
    }
    /**
     * Created with no Looper argument, so the handler is tied to the looper of the thread that
     * builds this callback, and the pay call runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String url = (String)msg.obj;
            try {
                // The server string is URL-decoded as UTF-8 before it is paid; an
                // UnsupportedEncodingException is only printed, and then no payment starts.
                IpaynowPlugin.getInstance().init(mContext).setCallResultReceiver(WeChatOrderhyInfoNowHttpCb.this)
                        .setMiniProgramEnv(0)
                        .pay(URLDecoder.decode(url, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    };
}
