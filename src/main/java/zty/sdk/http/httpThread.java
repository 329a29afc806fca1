package zty.sdk.http;

import android.util.Log;

import java.util.Map;

import zty.sdk.zsy.ReportManager;

/**
 * Calling start() runs the report on a separate thread, so the caller is not blocked by
 * ReportManager.sendReport.
 */
public class httpThread extends Thread {
    String url;
    Map<String, Object> sendDataMap;

    public httpThread(Map<String, Object> sendData, String url) {
        this.url = url;
        this.sendDataMap = sendData;
    }

    @Override
    public void run() {
        Log.d("TAG", "***************sendDataMap*************" + sendDataMap);
        Log.d("TAG", "***************url*************" + url);
        ReportManager.sendReport(sendDataMap, url);
    }
}
