/*
 * Success delivers a UserInfo; failure delivers an int code and a message.
 */
package zty.sdk.listener;

import zty.sdk.model.UserInfo;

/**
 * 注册监听
 */
public interface RegisterListener {

	void onRegisterSuccess(UserInfo info);

	void onFailure(int code, String msg);

}
