/*
 * Keeps the content of a full-screen activity above the soft keyboard by resizing the first child
 * of the window's content frame. assistActivity registers a layout listener once per activity; on
 * every global layout the visible window height is compared with the last one, and on a change the
 * child is set to the visible height when the keyboard appears to cover more than a quarter of the
 * root view, or back to MATCH_PARENT otherwise. The activity must already have its content view
 * set, since the constructor reads the content frame's first child.
 */
package zty.sdk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Resizes a full-screen activity's content when the soft keyboard shows (Android issue 5497).
 */
public class AndroidBug5497Workaround {

    /**
     * Weak keys let finished activities be collected while still stopping a second call from
     * adding a duplicate listener to the same activity.
     */
    private static final Set<Activity> assisted = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    private final View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always applies a height.
     */
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        if (assisted.add(activity)) {
            new AndroidBug5497Workaround(activity);
        }
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Requires setContentView to have run; with no child, getChildAt returns null and the
        // listener registration below fails.
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
            // Quarter-of-root threshold, e.g. root 2000 and visible 1200 gives a gap of 800 over
            // 500, so the child shrinks to 1200; visible 1900 gives 100, so it goes back to
            // MATCH_PARENT.
            if (usableHeightSansKeyboard - usableHeightNow > usableHeightSansKeyboard / 4) {
                params.height = usableHeightNow;
            } else {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            // Recording the height makes later layout passes with no change return early, so
            // requestLayout does not loop.
            usableHeightPrevious = usableHeightNow;
        }
    }
}
