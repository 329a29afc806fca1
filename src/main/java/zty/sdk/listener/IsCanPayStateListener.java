/*
 * Success delivers a QueryState; failure delivers an int code and a message.
 */
package zty.sdk.listener;

import zty.sdk.model.QueryState;

/**
 * 是否可以支付监听
 */
public interface IsCanPayStateListener {

	void QuerySucc(QueryState state);

	void QueryError(int errorCode, String message);

}
