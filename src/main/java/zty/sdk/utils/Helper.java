/*
 * Resolves resource ids by name at run time through Resources.getIdentifier, always in the package
 * that holds zty.sdk.R. Each public method fixes the resource type (layout, id, drawable, string,
 * style, color) and shares the private lookup.
 */
package zty.sdk.utils;

import android.content.Context;

import zty.sdk.R;

/**
 * Resource ids by name, looked up in the package of zty.sdk.R.
 */
public final class Helper {

    /**
     * Strips the class simple name from the fully qualified name of R, e.g. zty.sdk.R gives
     * zty.sdk.
     */
    private static final String PACKAGE = R.class.getName().substring(0, R.class.getName().lastIndexOf('.'));

    private Helper() {
    }

    private static int getId(Context ctx, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers
        // passing 0 to findViewById or setContentView must expect that failure.
        return ctx.getResources().getIdentifier(name, type, PACKAGE);
    }

    public static int getLayoutId(Context ctx, String name) {
        return getId(ctx, name, "layout");
    }

    public static int getResId(Context ctx, String name) {
        return getId(ctx, name, "id");
    }

    public static int getResDraw(Context ctx, String name) {
        return getId(ctx, name, "drawable");
    }

    public static int getResStr(Context ctx, String name) {
        return getId(ctx, name, "string");
    }

    public static int getResStyle(Context ctx, String name) {
        return getId(ctx, name, "style");
    }

    public static int getResColor(Context ctx, String name) {
        return getId(ctx, name, "color");
    }
}
