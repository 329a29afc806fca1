/*
 * Success delivers a UserInfo; failure delivers an int code and a message.
 */
package zty.sdk.listener;

import zty.sdk.model.UserInfo;

/**
 * 登录监听
 */
public interface LoginListener {

	void onLoginSuccess(UserInfo info);

	void onFailure(int code, String msg);

}
