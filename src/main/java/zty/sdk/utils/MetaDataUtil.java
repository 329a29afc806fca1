/*
 * Holds the application's manifest meta-data Bundle in a static field and hands out single entries
 * by fixed key names. init must run first; until it has, or when the lookup fails, every getter
 * returns null. Each getter shares the private get, which turns any stored value into its text
 * form so numbers come back as strings.
 */
package zty.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The application's manifest meta-data, read once by init. Values come back as String (numbers too), null if absent.
 */
public class MetaDataUtil {

    private static Bundle metaData;

    public static void init(Context ctx) {
        try {
            // Asking the PackageManager for the app's own package with GET_META_DATA fills the
            // metaData Bundle; it is null when the manifest declares no meta-data.
            metaData = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the field keeps its previous value, which is null if init never
            // succeeded.
            e.printStackTrace();
        }
    }

    private static String get(String key) {
        if (metaData == null || metaData.get(key) == null) {
            return null;
        }
        // String.valueOf converts whatever type the platform stored, so a numeric meta-data value
        // such as 123 comes back as the text 123.
        return String.valueOf(metaData.get(key));
    }

    public static String getZtyGameId() {
        return get("ZTY_GAME_ID");
    }

    public static String getZtyPacketId() {
        return get("ZTY_PACKET_ID");
    }

    public static String getZtyAppName() {
        return get("ZTY_APP_NAME");
    }

    public static String getZtyGdtAid() {
        return get("ZTY_GDT_AID");
    }

    public static String getZtyGdtKey() {
        return get("ZTY_GDT_KEY");
    }

    public static String getZtyAlhcId() {
        return get("ZTY_ALHC_ID");
    }

    public static String getZtyBaiduId() {
        return get("ZTY_BAIDU_ID");
    }

    public static String getZtyBaiduKey() {
        return get("ZTY_BAIDU_KEY");
    }

    public static String getZtyKsId() {
        return get("ZTY_KS_ID");
    }
}
