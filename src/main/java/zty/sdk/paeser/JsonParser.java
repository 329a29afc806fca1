/*
 * Implements ResponseParser by passing the raw reply and the stored target class to fastjson. Any
 * exception during parsing is logged and becomes null, so every caller must null-check the result.
 */
package zty.sdk.paeser;

import com.alibaba.fastjson.JSON;

import zty.sdk.http.ResponseParser;
import zty.sdk.utils.Util_G;

/**
 * 用fastjson把返回的json解析成指定的model，出错返回null
 */
public class JsonParser<T> implements ResponseParser<T> {

	private Class<T> cls;

	public JsonParser(Class<T> cls) {
		this.cls = cls;
	}

	@Override
	public T getResponse(String response) {
		try {
			return JSON.parseObject(response, cls);
		} catch (Exception e) {
			Util_G.debug_e("LINILQTEST", "解析失败：" + e.toString());
			return null;
		}
	}

}
