/*
 * Same shape as RequestCodeListener, but success delivers the smaller IdentifyCode2.
 */
package zty.sdk.listener;

import zty.sdk.model.IdentifyCode2;

/**
 * 修改密码获取验证码监听
 */
public interface RequestCodeListener2 {

	void onRequestCodeSuccess(IdentifyCode2 icode);

	void onRequestCodeFailure(String errorCode, String msg);

}
