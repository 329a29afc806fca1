package zty.sdk.buoy;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops clicks coming within 500 ms of the last accepted one.
 */
public abstract class NoDuplicateClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDulicateClick(v);
        }
    }

    public abstract void onNoDulicateClick(View v);
}
