/*
 * Starts a WeChat payment through ThirdApi once an order request succeeds. onSuccess parses the
 * order JSON into zpayInfo, map() copies its fields plus game and package details into map, and
 * goto_url posts a message to handler. The handler's handleMessage then passes map and payCallback
 * to ThirdApi.wxPay. Because map is shared state read later by the handler, map() must run before
 * the message is posted. On success, payCallback reports the payment to PlayMad and PaymentParser
 * and closes the activity.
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
import zty.sdk.model.WeiXinOrderzInfoNow;
import zty.sdk.model.ZpayInfo;
import zty.sdk.paeser.PaymentParser;
import zty.sdk.utils.Util_G;

/**
 * 徽派第三个参数总是为false
 *
 */
public class WeChatOrderzInfoNowHttpCb implements HttpCallback<WeiXinOrderzInfoNow> {
	private ZpayInfo zpayInfo;
	private Activity mContext;
	private Handler mhandler;
	private static String priciePointDec = "道具购买";
	private static String priciePointId="0";
	/**
	 * Request parameters for wxPay. They are rebuilt on each onSuccess and read afterwards by
	 * handler.
	 */
	private HashMap<String,String> map;
	public WeChatOrderzInfoNowHttpCb(Handler handler, Activity context) {
		mhandler = handler;
		mContext = context;
	}
	public WeChatOrderzInfoNowHttpCb(Activity context) {
		mContext = context;
	}

	@Override
	public void onSuccess(WeiXinOrderzInfoNow data) {
		zpayInfo = JSON.parseObject(data.getOrderInfo()
				.toString(), ZpayInfo.class);
		map();
		// The key only travels as the message object; handleMessage prints the message but sends
		// map to wxPay, not this value.
		goto_url(zpayInfo.getKey());
	}

	//徽派所需的数据
	private void map(){
		map = new HashMap<>();
		map.put("channelId",zpayInfo.getChannel_id());
		map.put("key",zpayInfo.getKey());
		map.put("appId",zpayInfo.getApp_id());
		map.put("appName",GameSDK.getOkInstance().gameName);
		map.put("appVersion", "4.1.3.1");//写死
		map.put("packageName",mContext.getPackageName());
		// The amount is stored as its decimal string, e.g. 600 becomes "600".
		map.put("money",String.valueOf(zpayInfo.getAmount()));
		System.out.println("--------------------因为掌支付金额单位是分"+String.valueOf(zpayInfo.getAmount()));
		map.put("pricePointDec",priciePointDec);//计费点描述
		map.put("pricePointName",GameSDK.getOkInstance().coinName);
		map.put("qd",zpayInfo.getDp());
		map.put("cpParam",zpayInfo.getCp_param());

	}

	@Override
	public void onFailure(int code, String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Created without a Looper, so wxPay runs on the looper of the thread that constructed this
	 * callback. It does not check msg.what.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			System.out.println("--------------"+msg);
			System.out.println("--------------"+map);
			ThirdApi.getInstance().wxPay(
					mContext, map,
					payCallback, false);
		}
	};

	IThirdCallback payCallback = new IThirdCallback() {
		@Override
		public void onPaySuccess() {
			Toast.makeText(mContext, "支付成功", Toast.LENGTH_LONG).show();
			PlayMad.getInstance().sendSigninEvent("掌支付-微信",1);
			PaymentParser.getInstance().sendJRTFlagEnCode("掌支付-微信",mContext);
			PaymentParser.getInstance().sendGDTFlagEnCode("掌支付-微信",mContext);
			PaymentParser.getInstance().sendALHCFlagEncode("掌支付-微信",mContext);
			PaymentParser.getInstance().sendKSFlagEnCode(mContext);
			PaymentParser.getInstance().sendBAIDUFlagEnCode(mContext);

			// Only success closes the activity; onPayFailed shows a toast and leaves it open.
			mContext.finish();
		}

		@Override
		public void onPayFailed(String msg) {
			Toast.makeText(mContext, "支付失败", Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * 跳转微信
	 */

	public void goto_url(String url) {
		Util_G.debug_i("LINILQTEST", "wechat== " + url);
		Message send = handler.obtainMessage(1);
		send.obj = url;
		send.sendToTarget();
	}

}
