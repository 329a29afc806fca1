/*
 * Applies a user-info response from the server to the local account store and then continues to
 * the real-name check. On success the PayFloat data is written into NativeAccountDao under the
 * current account's username, the balance is cached on the GameSDK instance, and isRealName runs
 * last with the stored intent and activity. A null result goes to onFailure with code 4001, which
 * only logs and shows a toast.
 */
package zty.sdk.listener;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import zty.sdk.db.NativeAccountDao;
import zty.sdk.game.GameSDK;
import zty.sdk.model.PayFloat;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

public class UserFloatListener implements SimpleListener {

	private Intent intent;
	private Activity activity;
	public UserFloatListener(Activity activity, Intent intent){
		this.intent = intent;
		this.activity = activity;
	}

	@Override
	public void onSimpleCallSuccess(Object data) {
		GameSDK okInstance = GameSDK.getOkInstance();
		if (data != null) {

			PayFloat pf = (PayFloat) data;
			NativeAccountDao dao = new NativeAccountDao(activity);
			// A sign of "error" returns before any database write, so the stored values stay
			// unchanged.
			if (pf.getSign().equals("error")) {
				okInstance.makeToast("签名失败");
				return;
			}

			// 给数据库设置数据
			if (!StringUtil.isEmpty(pf.getBindPhone())) {
				dao.upUserPnum(GameSDK.account.getUsn(), pf.getBindPhone());
			}
			if (!StringUtil.isEmpty(pf.getUpdateName())) {
				dao.upUpdateName(GameSDK.account.getUsn(), pf.getUpdateName());
			}

			// 绑定状态
			dao.upBindstate(GameSDK.account.getUsn(), pf.getBindState());
			// vip等级
			dao.updateVIP(GameSDK.account.getUsn(), pf.getVipLevel());

			dao.upneedUpgrade(GameSDK.account.getUsn(), pf.getIsAuto());
			// 缓存玩家的余额
			okInstance.mzbalance = Integer.valueOf(pf.getMzAccount());
			okInstance.isRealName(intent, activity, false);

		} else {
			//访问网络成功但是返回信息异常
			onFailure(4001, "访问网络成功但是返回信息有异常");
		}
	}

	@Override
	public void onFailure(int code, String message) {
		Util_G.debug_i("LINILQTEST","访问网络成功但是返回信息有异常出错！错误代码：" + code + "," + "信息："+ message);
		Toast.makeText(activity,"出错！错误代码：" + code + "," + "信息："+ message, Toast.LENGTH_SHORT).show();
	}

}
