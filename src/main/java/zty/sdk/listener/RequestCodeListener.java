/*
 * Success delivers an IdentifyCode; failure gives a String code and a message.
 */
package zty.sdk.listener;

import zty.sdk.model.IdentifyCode;

/**
 * 获取验证码监听
 */
public interface RequestCodeListener {

	void onRequestCodeSuccess(IdentifyCode icode);

	void onRequestCodeFailure(String errorCode, String msg);

}
