/*
 * Success passes untyped Object data; failure passes an int code and a message.
 */
package zty.sdk.listener;

/**
 * 通用监听
 */
public interface SimpleListener {

	void onSimpleCallSuccess(Object data);

	void onFailure(int code, String message);

}
