package zty.sdk.zsy;

import java.util.Map;

import zty.sdk.http.HttpRequest;
import zty.sdk.utils.Util_G;

/**
 * Sends report data (blocking; httpThread runs it on a worker thread).
 */
public class ReportManager {

    /**
     * POSTs data to url as a UTF-8 form and logs the reply.
     */
    public static void sendReport(Map<String, Object> data, String url) {
        try {
            int[] status = new int[1];
            String reply = HttpRequest.post(url, data, status);
            Util_G.debug("上报结果 " + url + " : " + status[0] + " " + reply);
        } catch (Exception e) {
            Util_G.debug("上报失败 " + url + " : " + e);
        }
    }
}
