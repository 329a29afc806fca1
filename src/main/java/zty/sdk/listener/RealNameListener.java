/*
 * Success delivers a CardInfo from the http package; failure delivers an int code and a message.
 */
package zty.sdk.listener;

import zty.sdk.http.CardInfo;

/**
 * 实名认证状态监听
 */
public interface RealNameListener {

	void RealNameSuccess(CardInfo info);

	void RealNameFailure(int errorCode, String message);

}
