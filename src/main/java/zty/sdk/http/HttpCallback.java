/*
 * Generic over the model type; failure carries an int code and a message.
 */
package zty.sdk.http;

/**
 * 网络请求回调，在主线程执行
 */
public interface HttpCallback<T> {

	void onSuccess(T model);

	void onFailure(int code, String msg);

}
