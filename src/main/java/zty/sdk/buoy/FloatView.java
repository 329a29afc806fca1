/*
 * Keeps the button's window position in the caller's WindowManager.LayoutParams and pushes every
 * change through updateLayout. onTouchEvent tells taps from drags by the system touch slop: a drag
 * moves the window from where it was at touch-down, a release docks it and restarts the hide
 * timer, and a tap goes to performClick. Two posted runnables handle idling: hideRunnable slides
 * the button half off its side and then queues dimRunnable. Touch-down cancels both, so neither
 * fires during a gesture.
 */
package zty.sdk.buoy;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import zty.sdk.utils.Helper;

/**
 * The float button: draggable, docks to the nearer side on release (position and side go to
 * PreferebceManager), a tap runs the NoDuplicateClickListener. After 3 s idle it hides half off
 * the edge (second timer: it dims 1 s later); a tap or a drag shows it again.
 */
public class FloatView extends ImageView {

    private static final long HIDE_DELAY = 3000;
    private static final long DIM_DELAY = 1000;

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams windowManagerParams;
    private final PreferebceManager mPreferenceManager;
    private final int touchSlop;
    /**
     * Raw screen coordinates and window position at touch-down; moves are applied as offsets from
     * these, so the button keeps its place under the finger.
     */
    private float downRawX, downRawY;
    private int downX, downY;
    /**
     * Set once movement passes touchSlop on either axis and kept until the next touch-down, so
     * small jitter after that still moves the window.
     */
    private boolean dragging;
    private boolean isRight;
    /**
     * True from hideHalf until a drag or tap brings the button back; performClick uses it to
     * decide whether to restore the docked position.
     */
    private boolean isHide;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideHalf();
        }
    };

    private final Runnable dimRunnable = new Runnable() {
        @Override
        public void run() {
            setAlpha(0.5f);
        }
    };

    public FloatView(Context context, WindowManager.LayoutParams windowParams, WindowManager windowManager) {
        super(context);
        this.windowManager = windowManager;
        // The caller's params object is rewritten, not copied.
        windowManagerParams = windowParams;
        mPreferenceManager = new PreferebceManager(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // An application window type rather than a system overlay type; NOT_FOCUSABLE and
        // NOT_TOUCH_MODAL let key input and touches outside the button reach the windows beneath.
        windowManagerParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        windowManagerParams.format = PixelFormat.RGBA_8888;
        windowManagerParams.flags = windowManagerParams.flags
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        // LEFT|TOP gravity makes x and y offsets from the top-left corner, which matches what
        // PreferebceManager stores.
        windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Restores the last docked position; on first run the stored defaults give x 0, y 200.
        windowManagerParams.x = (int) mPreferenceManager.getFloatX();
        windowManagerParams.y = (int) mPreferenceManager.getFloatY();
        windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        isRight = mPreferenceManager.isDisplayRight();
        setImageResource(Helper.getResDraw(context, "float_dark"));
        startTimerCount();
    }

    public void setNoDuplicateClickListener(NoDuplicateClickListener listener) {
        setOnClickListener(listener);
    }

    public boolean isHide() {
        return isHide;
    }

    /**
     * Cancelling first means repeated calls restart the countdown instead of stacking several
     * hides.
     */
    public void startTimerCount() {
        cancelTimerCount();
        postDelayed(hideRunnable, HIDE_DELAY);
    }

    public void cancelTimerCount() {
        removeCallbacks(hideRunnable);
    }

    public void cancelSecondTimerCount() {
        removeCallbacks(dimRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = windowManagerParams.x;
                downY = windowManagerParams.y;
                dragging = false;
                cancelTimerCount();
                cancelSecondTimerCount();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - downRawX);
                int dy = (int) (event.getRawY() - downRawY);
                // Until the slop is passed the gesture still counts as a tap; passing it also
                // brings a hidden or dimmed button back to full view.
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                    isHide = false;
                    setAlpha(1f);
                }
                if (dragging) {
                    // Offsets are added to the touch-down window position: a button at x 0 dragged
                    // 150 px to the right lands at x 150.
                    windowManagerParams.x = downX + dx;
                    windowManagerParams.y = downY + dy;
                    updateLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A drag ends with docking and a fresh timer; a tap goes to performClick, which
                // restarts the timer itself.
                if (dragging) {
                    dock();
                    startTimerCount();
                } else {
                    performClick();
                }
                break;
            // A cancelled gesture still docks a dragged button so it is not left mid-screen, and
            // the timer restarts in both cases because touch-down stopped it.
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dock();
                }
                startTimerCount();
                break;
        }
        // Returning true for every action keeps the rest of each gesture coming to this view.
        return true;
    }

    /**
     * Runs the click listener (which reads isHide()), then shows the button fully again.
     */
    @Override
    public boolean performClick() {
        // The listener runs before the state is reset, so for a tap on a hidden button it still
        // sees isHide() as true.
        boolean handled = super.performClick();
        if (isHide) {
            isHide = false;
            setAlpha(1f);
            // Moves back to the docked x on the stored side; the alpha reset also undoes a dim.
            windowManagerParams.x = isRight ? screenWidth() - getWidth() : 0;
            updateLayout();
        }
        startTimerCount();
        return handled;
    }

    private void dock() {
        int screenWidth = screenWidth();
        // The side is the half of the screen that holds the button's centre: on a 1080 px screen,
        // a 120 px button at x 500 has its centre at 560, which is more than 540, so it docks
        // right at x 960.
        isRight = windowManagerParams.x + getWidth() / 2 > screenWidth / 2;
        windowManagerParams.x = isRight ? screenWidth - getWidth() : 0;
        // Negative y is clamped to 0 so the button stays below the top edge.
        windowManagerParams.y = Math.max(0, windowManagerParams.y);
        updateLayout();
        mPreferenceManager.setFloatX(windowManagerParams.x);
        mPreferenceManager.setFloatY(windowManagerParams.y);
        mPreferenceManager.setDisplayRight(isRight);
    }

    private void hideHalf() {
        isHide = true;
        // Half the width lies off-screen: on the right x is screenWidth - width/2, on the left it
        // is -width/2, e.g. -60 for a 120 px button.
        windowManagerParams.x = isRight ? screenWidth() - getWidth() / 2 : -getWidth() / 2;
        updateLayout();
        // Cancelled before posting, so only one dim is ever pending.
        cancelSecondTimerCount();
        postDelayed(dimRunnable, DIM_DELAY);
    }

    private int screenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    private void updateLayout() {
        // Until the view is attached there is no window to update, so changes stay only in the
        // params object and take effect when the view is added with those params.
        if (isAttachedToWindow()) {
            windowManager.updateViewLayout(this, windowManagerParams);
        }
    }
}
