package zty.sdk.zsy;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import zty.sdk.utils.Util_G;

/**
 * Sends report data (blocking; httpThread runs it on a worker thread).
 */
public class ReportManager {

    /**
     * POSTs data to url as a UTF-8 form and logs the reply.
     */
    public static void getValues(Map<String, Object> data, String url) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, Object> e : data.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            InputStream in = code == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    bos.write(buf, 0, n);
                }
                in.close();
            }
            conn.disconnect();
            Util_G.debug("上报结果 " + url + " : " + code + " " + bos.toString("UTF-8"));
        } catch (Exception e) {
            Util_G.debug("上报失败 " + url + " : " + e);
        }
    }
}
