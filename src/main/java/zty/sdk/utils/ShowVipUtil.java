/*
 * Sets an ImageView to the drawable named by a prefix plus a VIP level, using zsvip_ or fzsvip_
 * through one shared helper. The level must be the exact decimal text of 0 to 12, with the literal
 * text null treated as 0; anything else leaves the image as it was.
 */
package zty.sdk.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * VIP badge: "0" or "null" shows level 0, "1".."12" the matching badge, anything else leaves the image.
 */
public class ShowVipUtil {

    public static void zsvip_level(String vipLevel, Context ctx, ImageView iv) {
        show("zsvip_", vipLevel, ctx, iv);
    }

    public static void fzsvip_level(String vipLevel, Context ctx, ImageView iv) {
        show("fzsvip_", vipLevel, ctx, iv);
    }

    private static void show(String prefix, String vipLevel, Context ctx, ImageView iv) {
        // Only the four-letter text null is mapped; a Java null level matches no number and leaves
        // the image unchanged.
        if ("null".equals(vipLevel)) {
            vipLevel = "0";
        }
        for (int i = 0; i <= 12; i++) {
            // Matching by exact string means 01 or a level with spaces does not match; the
            // drawable named by prefix and number must exist, since Helper returns 0 otherwise.
            if (String.valueOf(i).equals(vipLevel)) {
                iv.setImageDrawable(ctx.getResources().getDrawable(Helper.getResDraw(ctx, prefix + i)));
            }
        }
    }
}
