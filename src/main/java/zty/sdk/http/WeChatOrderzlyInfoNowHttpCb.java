/*
 * Starts a WeChat payment through the DLPay SDK after an order request succeeds, and turns the SDK
 * result into toasts. onSuccess parses the order into zlypayInfo, and goPay hands its fields to
 * DLPayManager.startDLPaysdk. The SDK callback packs the result into a Message for handler2.
 * handler2 maps the numeric result code to a toast, and on success also sends payment events to
 * PlayMad and PaymentParser.
 */
package zty.sdk.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.playmad.ads.gtch.google.com.playmadsdk.PlayMad;

import com.alibaba.fastjson.JSON;
import com.mtdl.dlpaysdk.activity.DLPayManager;
import com.mtdl.dlpaysdk.callback.DLCallBack;

import zty.sdk.game.GameSDK;
import zty.sdk.model.WeiXinOrderzlyInfoNow;
import zty.sdk.model.ZlypayInfo;
import zty.sdk.paeser.PaymentParser;

public class WeChatOrderzlyInfoNowHttpCb implements
		HttpCallback<WeiXinOrderzlyInfoNow> {
	Activity mContext;
	ZlypayInfo zlypayInfo;
	DLPayManager manager;

	public WeChatOrderzlyInfoNowHttpCb(Activity context) {
		mContext = context;
	}

	@Override
	public void onSuccess(WeiXinOrderzlyInfoNow data) {
		// goPay() needs the parsed order, so payment starts here once the order has arrived.
		zlypayInfo = JSON.parseObject(data.getOrderInfo().toString(),
				ZlypayInfo.class);
		goPay();
	}

	@Override
	public void onFailure(int code, String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}

	private void goPay() {
		manager = DLPayManager.getInstance(mContext, zlypayInfo.getAppid());
		String appUserId = zlypayInfo.getKey(); //具有唯一标识
		String notifyUrl = zlypayInfo.getNotifyUrl(); //回调地址
		// The coin name is passed twice, as the second and fourth arguments, and the order's pay
		// number and notify URL come straight from the parsed order.
		manager.startDLPaysdk(appUserId, GameSDK.getOkInstance().coinName,zlypayInfo.getAmount(), GameSDK.getOkInstance().coinName, zlypayInfo.getPay_no(), notifyUrl, "", "", "","wechat", new DLCallBack() {

			@Override
			public void dlPayResult(String ResultCode, String ResultMsg) {
				// The result goes through handler2 so the toasts run on that handler's thread
				// rather than inside the SDK callback.
				Message msg = new Message();
				if (ResultMsg == null || ResultMsg.equals("")) {
					msg.obj = "空值";
				} else {
					msg.obj = ResultMsg;
				}
				// ResultCode is read as a number, e.g. "0" gives what = 0, which handler2 treats
				// as success.
				msg.what = Integer.parseInt(ResultCode);
				handler2.sendMessage(msg);
			}
		});
	}

	/**
	 * 掌灵云支付的返回
	 */
	private Handler handler2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Codes: -1 is a failure that shows the SDK message, or "空值" when it was empty; 0 is
			// success; 1 means the user cancelled; 2 means pending. Any other code shows a generic
			// failure.
			switch (msg.what) {
				case -1:
					Toast.makeText(mContext, "支付失败 " + msg.obj.toString(), Toast.LENGTH_SHORT).show();
					break;
				case 0:
					Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
					PlayMad.getInstance().sendSigninEvent("微信-掌灵云支付",1);
					PaymentParser.getInstance().sendJRTFlagEnCode("微信-掌灵云支付",mContext);
					PaymentParser.getInstance().sendGDTFlagEnCode("微信-掌灵云支付",mContext);
					PaymentParser.getInstance().sendALHCFlagEncode("微信-掌灵云支付",mContext);
					PaymentParser.getInstance().sendKSFlagEnCode(mContext);
					PaymentParser.getInstance().sendBAIDUFlagEnCode(mContext);
					// Unlike the ThirdApi WeChat callback, success here does not finish the
					// activity.
					break;
				case 1:
					Toast.makeText(mContext, "用户取消支付", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(mContext, "待支付", Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
					break;
			}

		}
	};

}
