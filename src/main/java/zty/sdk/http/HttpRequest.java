/*
 * Runs one form POST on a new background thread and hands the outcome back through a main-thread
 * Handler. start() spawns the thread, and run() calls the blocking post() and checks the status. A
 * 200 body goes to the parser, and deliver() then posts at most one callback. That callback is
 * onSuccess for a non-null model; otherwise it is onFailure with -1 for an IOException, -2 for a
 * null parse, or the HTTP status with the raw body as the message. cancelTask() only sets a flag
 * that is read when that callback runs.
 */
package zty.sdk.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import zty.sdk.game.Constants;
import zty.sdk.utils.Util_G;

/**
 * 在子线程以表单POST请求Constants.SERVER_URL + path，解析结果在主线程回调
 */
public class HttpRequest<T> implements Runnable {

	/**
	 * Appended directly after Constants.SERVER_URL, with no separator added.
	 */
	private String path;
	private Map<String, String> params;
	private ResponseParser<T> parser;
	private HttpCallback<T> callback;
	/**
	 * Volatile because it is written by whichever thread calls cancelTask and read in the
	 * main-thread Runnable; it stops the callback but not the request itself.
	 */
	private volatile boolean canceled;

	public HttpRequest(String path, Map<String, String> params, ResponseParser<T> parser, HttpCallback<T> callback) {
		this.path = path;
		this.params = params;
		this.parser = parser;
		this.callback = callback;
	}

	/**
	 * Each call spawns a new thread, so calling it twice sends the request twice.
	 */
	public HttpRequest<T> start() {
		new Thread(this).start();
		return this;
	}

	public void cancelTask() {
		canceled = true;
	}

	/**
	 * POSTs params to url as a UTF-8 form (blocking) and returns the reply body; status[0] gets the HTTP status.
	 */
	public static String post(String url, Map<String, ?> params, int[] status) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, ?> e : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			// Keys and values are URL-encoded as UTF-8, with values passed through String.valueOf.
			// So {a: "x y", b: 1} becomes a=x+y&b=1, and a null value is sent as the text null.
			form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		// getResponseCode sends the body and blocks until the status line arrives.
		status[0] = conn.getResponseCode();
		// Statuses of 400 and above are read from the error stream, which may be null; the null
		// check below then yields an empty body.
		InputStream in = status[0] < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
			in.close();
		}
		conn.disconnect();
		return bytes.toString("UTF-8");
	}

	@Override
	public void run() {
		int[] status = new int[1];
		String body;
		try {
			Util_G.debug("请求：" + path);
			body = post(Constants.SERVER_URL + path, params, status);
		} catch (IOException e) {
			Util_G.debug("请求失败：" + path + " " + e);
			deliver(null, -1, "网络连接失败，请稍后重试");
			return;
		}
		Util_G.debug("返回：" + path + " " + status[0] + " " + body);
		// Any status other than 200, including other 2xx codes, becomes a failure whose code is
		// the status and whose message is the raw body.
		if (status[0] != HttpURLConnection.HTTP_OK) {
			deliver(null, status[0], body);
			return;
		}
		T model = parser.getResponse(body);
		// The -2 code and message are used only when the parser returned null.
		deliver(model, -2, "数据解析失败");
	}

	private void deliver(final T model, final int code, final String msg) {
		// A Handler on the main looper moves the callback onto the UI thread, and cancellation is
		// checked there just before dispatch.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (canceled) {
					return;
				}
				if (model != null) {
					callback.onSuccess(model);
				} else {
					callback.onFailure(code, msg);
				}
			}
		});
	}

}
