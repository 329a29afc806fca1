/*
 * Reads configuration through MetaDataUtil, starts Bugly crash reporting, then initialises the
 * GDT, Gism, Baidu and Kuaishou reporting SDKs and the JLibrary entry, each network only when its
 * metadata is present. It is a single static entry point with no state of its own, and it must
 * initialise MetaDataUtil before any getter runs.
 */
package zty.sdk.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.bun.miitmdid.core.JLibrary;
import com.gism.sdk.GismConfig;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.qq.gdt.action.GDTAction;
import com.tencent.bugly.crashreport.CrashReport;

public class GATUtils {
    public static void initGDTSDK(Context context) {
        // Must run before the getters below, which read the values it loads.
        MetaDataUtil.init(context);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context.getApplicationContext());
        strategy.setAppChannel(MetaDataUtil.getZtyGameId());
        strategy.setAppVersion("4.1.3.1");
        CrashReport.initCrashReport(context.getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
        String gdtAid = MetaDataUtil.getZtyGdtAid();
        String gdtKey = MetaDataUtil.getZtyGdtKey();
        String packetId = MetaDataUtil.getZtyPacketId();
        // Each network starts only when its id and its key or app name are non-empty.
        if (!TextUtils.isEmpty(gdtAid) && !TextUtils.isEmpty(gdtKey)) {
            Log.i("gdt_action", "ZTY_GDT_AID:" + gdtAid + "   ZTY_PACKET_ID" + packetId);
            Log.i("gdt_action", "广点通上报数据-初始化");
            GDTAction.init(context, gdtAid, gdtKey, packetId);
        }

        // A failure here is printed and swallowed, so the networks after it still start.
        try {
            JLibrary.InitEntry(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String alhcId = MetaDataUtil.getZtyAlhcId();
        String appName = MetaDataUtil.getZtyAppName();
        if (!TextUtils.isEmpty(alhcId) && !TextUtils.isEmpty(appName)) {
            Log.i("alhc_action", "阿里汇川上报数据-初始化");
            // A non-numeric id throws NumberFormatException, which is not caught, so the Baidu and
            // Kuaishou blocks are then skipped; parsing and concatenating back turns "007" into
            // "7".
            int appId = Integer.parseInt(alhcId);
            // The cast requires context to be an Application instance; any other Context throws
            // ClassCastException here.
            GismSDK.init(GismConfig.newBuilder((Application) context).appID(appId + "").appName(appName + "").appChannel("mzyw").build());
        }

        String baiduId = MetaDataUtil.getZtyBaiduId();
        String baiduKey = MetaDataUtil.getZtyBaiduKey();
        if (!TextUtils.isEmpty(baiduId) && !TextUtils.isEmpty(baiduKey)) {
            Log.i("baidu_action", "百度上报数据-初始化");
            BaiduAction.init(context, Integer.parseInt(baiduId), baiduKey);
            BaiduAction.setActivateInterval(context, 30);
        }

        String ksId = MetaDataUtil.getZtyKsId();
        // Reuses the appName read for the Gism block, so Kuaishou also needs it set.
        if (!TextUtils.isEmpty(ksId) && !TextUtils.isEmpty(appName)) {
            Log.i("ks_action", "快手上报数据-初始化");
            int appId = Integer.parseInt(ksId);
            TurboAgent.init(TurboConfig.TurboConfigBuilder.create(context)
                    .setAppId(appId + "")
                    .setAppName(appName)
                    .setAppChannel("mzyw")
                    .setEnableDebug(true)
                    .build());
        }
    }
}
