/*
 * Success delivers a UserInfo; failure delivers an int code and a message.
 */
package zty.sdk.listener;

import zty.sdk.model.UserInfo;

/**
 * 修改密码监听
 */
public interface ChangePsdListener {

	void onChangeSuccess(UserInfo info);

	void onFailure(int code, String msg);

}
