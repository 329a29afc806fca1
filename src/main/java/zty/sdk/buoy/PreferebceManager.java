/*
 * Reads and writes the float button's docked x, y and side in a private preferences file opened
 * through the application context; each setter writes one key asynchronously with apply.
 */
package zty.sdk.buoy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored window position (from the top-left) and docking side of the float button.
 */
public class PreferebceManager {

    private final SharedPreferences sp;

    public PreferebceManager(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("zty_float", Context.MODE_PRIVATE);
    }

    public float getFloatX() {
        return sp.getFloat("float_x", 0f);
    }

    public float getFloatY() {
        // The y default of 200 keeps a first-run button away from the top edge, while x defaults
        // to the left edge.
        return sp.getFloat("float_y", 200f);
    }

    public boolean isDisplayRight() {
        return sp.getBoolean("display_right", false);
    }

    public void setFloatX(float x) {
        sp.edit().putFloat("float_x", x).apply();
    }

    public void setFloatY(float y) {
        sp.edit().putFloat("float_y", y).apply();
    }

    public void setDisplayRight(boolean right) {
        sp.edit().putBoolean("display_right", right).apply();
    }
}
