/*
 * Success delivers a subCardInfo; failure delivers an int code and a message.
 */
package zty.sdk.listener;

import zty.sdk.model.subCardInfo;

/**
 * 提交实名认证监听
 */
public interface SubCardListener {

	void SubCardSuccess(subCardInfo info);

	void SubCardFailure(int errorCode, String message);

}
