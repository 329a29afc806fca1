/*
 * HttpRequest passes each HTTP 200 body here; a null result becomes failure -2.
 */
package zty.sdk.http;

/**
 * 服务器返回内容的解析器，解析失败返回null
 */
public interface ResponseParser<T> {

	T getResponse(String response);

}
