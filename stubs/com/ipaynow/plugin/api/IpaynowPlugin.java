// Stand-in for the Ipaynow (现在支付) plugin: billing stand-in, every payment comes back cancelled
// (respCode "02") on the main looper; each call is logged and kept in events.
package com.ipaynow.plugin.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.ipaynow.plugin.view.IpaynowLoading;

import java.util.ArrayList;
import java.util.List;

public class IpaynowPlugin {
	public static final List<String> events = new ArrayList<String>();
	private static final IpaynowPlugin instance = new IpaynowPlugin();
	private ReceivePayResult receiver;

	public static IpaynowPlugin getInstance() {
		return instance;
	}

	/**
	 * Here the activity is ignored and nothing is prepared, unlike the real plugin, which is
	 * initialised with the activity it pays from.
	 */
	public IpaynowPlugin init(Activity activity) {
		return this;
	}

	public IpaynowPlugin unCkeckEnvironment() {
		return this;
	}

	public IpaynowPlugin setCustomLoading(IpaynowLoading loading) {
		return this;
	}

	public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
		this.receiver = receiver;
		return this;
	}

	public IpaynowPlugin setMiniProgramEnv(int env) {
		return this;
	}

	public void pay(String orderInfo) {
		Log.i("IpaynowPlugin", "pay(" + orderInfo + ") -> cancelled");
		events.add("pay(" + orderInfo + ")");
		final ReceivePayResult r = receiver;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				ResponseParams response = new ResponseParams();
				response.respCode = "02";
				response.respMsg = "支付取消";
				r.onIpaynowTransResult(response);
			}
		});
	}
}
