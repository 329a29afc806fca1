/*
 * Success delivers an IdentifyCode; the failure code is a String, not an int.
 */
package zty.sdk.listener;

import zty.sdk.model.IdentifyCode;

/**
 * 校验验证码监听
 */
public interface IdentifyCodeListener {

	void onIdentifyCodeSuccess(IdentifyCode icode);

	void onIdentifyCodeFailure(String errorCode, String msg);

}
