/*
 * Success data is an untyped Object; failure passes an int code and a message.
 */
package zty.sdk.listener;

/**
 * 查询拇指币余额监听，成功时返回MZbalance
 */
public interface selMZbalanceListener {

	void selMZbalanceSuccess(Object data);

	void selMZbalanceFailure(int errorCode, String message);

}
