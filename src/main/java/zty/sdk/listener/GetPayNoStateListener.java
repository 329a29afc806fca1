/*
 * Success delivers a PayNoState; failure delivers an int code and a message.
 */
package zty.sdk.listener;

import zty.sdk.model.PayNoState;

/**
 * 查询订单支付状态监听
 */
public interface GetPayNoStateListener {

	void GetSucc(PayNoState state);

	void GetError(int errorCode, String message);

}
