package zty.sdk.http;

import android.util.Log;

import java.util.Map;

import zty.sdk.zsy.ReportManager;

/**
 * Calling start() runs the report on a separate thread, so the caller is not blocked by
 * ReportManager.getValues.
 */
public class httpThread extends Thread {
    String url;
    Map<String, Object> sendDateMap;

    public httpThread(Map<String, Object> sendDate, String url) {
        this.url = url;
        this.sendDateMap = sendDate;
    }

    @Override
    public void run() {
        Log.d("TAG", "***************sendDateMap*************" + sendDateMap);
        Log.d("TAG", "***************url*************" + url);
        ReportManager.getValues(sendDateMap, url);
    }
}
