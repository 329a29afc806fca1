/*
 * Success delivers an AuthState; failure delivers an int code and a message.
 */
package zty.sdk.listener;

import zty.sdk.model.AuthState;

/**
 * 查询实名认证状态监听
 */
public interface QueryAuthStateListener {

	void QuerySucc(AuthState state);

	void QueryError(int errorCode, String message);

}
