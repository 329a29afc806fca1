/*
 * Puts a floating button over the host Activity through WindowManager and, when it is tapped,
 * shows a side menu next to it. A tap reads the saved side, waits 20 or 100 ms, adds a
 * SecondFloatView overlay at the saved position and opens a PopupWindow anchored to the left or
 * right edge. All state is static, so every instance shares one float view, one overlay, one popup
 * and one LayoutParams object. createView must run before removeView, and the isDisplay flag makes
 * repeated calls to either one do nothing.
 */
package zty.sdk.buoy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import zty.sdk.activity.BuoyActivity;
import zty.sdk.fragment.BaseFragment;
import zty.sdk.game.GameSDK;
import zty.sdk.utils.Helper;

/*
浮窗管理类
 */
public class FloatManager extends BaseFragment {
    /**
     * Static so the static methods and posted runnables can reach it; each constructor call
     * replaces it, so the most recent Activity is used.
     */
    @SuppressLint("StaticFieldLeak")
    private static Activity context;
    private static PopupWindow popupWindow;
    private static TextView txt_news_num;
    private static WindowManager windowManager;
    /**
     * One params object is shared by the FloatView and every SecondFloatView, and SecondFloatView
     * rewrites its type, flags, gravity, position and size in place.
     */
    private static WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    private static FloatView floatView = null;
    private static SecondFloatView secondFloatView;
    /**
     * Set by createView and cleared by removeView.
     */
    private static boolean isDisplay = false;
    /**
     * Delay in milliseconds before the overlay and popup appear, chosen on each tap.
     */
    private static int postDelayedTime = 20;
    private static boolean isHide;
    private static GameSDK sdk;
    private static Intent intent;
    private static View popupView;
    private static PreferebceManager mPreferenceManager;
    private static boolean isRight;


    /**
     * Handles a tap on the float button: it picks a delay from the button's hidden state, then on
     * the main thread adds the overlay, builds the popup and shows it on the saved side.
     */
    private NoDuplicateClickListener floatViewClick = new NoDuplicateClickListener() {

        @Override
        public void onNoDulicateClick(View v) {
            isHide = floatView.isHide();
            isRight = mPreferenceManager.isDisplayRight();
            if (isHide) {
                // A float that reports itself hidden waits 100 ms before the menu opens; a visible
                // one waits 20 ms.
                postDelayedTime = 100;
            } else {
                postDelayedTime = 20;
            }
            isHide = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Built on the shared params, so the constructor moves them to the position
                    // saved in preferences.
                    secondFloatView = new SecondFloatView(context, windowParams, windowManager);
                    // A tap on the overlay closes the menu: the popup is dismissed at once, and
                    // 200 ms later the float timer restarts and the overlay is removed.
                    secondFloatView.setOnClickListener(new NoDuplicateClickListener() {
                        @Override
                        public void onNoDulicateClick(View v) {
                            dismissPopupWindow();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    floatView.startTimerCount();
                                    if (secondFloatView != null){
                                        windowManager.removeView(secondFloatView);
                                    }
                                    secondFloatView = null;
                                }
                            }, 200);
                        }
                    });
                    windowManager.addView(secondFloatView, windowParams);

                    // A true right-side flag selects the layout named "left", and the popup is
                    // then anchored with Gravity.LEFT.
                    if (isRight) {
                        popupView = View.inflate(context, Helper.getLayoutId(context, "float_popup_window_left"), null);
                    } else {
                        popupView = View.inflate(context, Helper.getLayoutId(context, "float_popup_window_right"), null);
                    }
                    // Runs before the new popup exists, so it dismisses only an earlier one,
                    // removes the overlay added just above and passes the intent to the SDK.
                    initView();
                    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setTouchable(true);  //设置popupwindow可点击
                    if (isRight) {
                        popupWindow.setAnimationStyle(Helper.getResStyle(context, "popupWindowRightAnimation"));  //设置动画
                        // The float view supplies the window token, and the popup sits at the top
                        // corner with no offset.
                        popupWindow.showAtLocation(floatView, Gravity.TOP | Gravity.LEFT, 0, 0);
                    } else {
                        popupWindow.setAnimationStyle(Helper.getResStyle(context, "popupWindowAnimation"));  //设置动画
                        popupWindow.showAtLocation(floatView, Gravity.TOP | Gravity.RIGHT, 0, 0);
                    }
                }
            }, postDelayedTime);

        }
    };

    /**
     * Stores the Activity and builds the shared preference reader, window manager and intent
     * before any view is created.
     */
    public FloatManager(Activity activity) {
        context = activity;
        mPreferenceManager = new PreferebceManager(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        intent = new Intent(context, BuoyActivity.class);
        sdk = GameSDK.getOkInstance();
        if (sdk == null) {
            return;
        }


    }


    /**
     * Adds the float button once; later calls return until removeView clears isDisplay.
     */
    public void createView() {


        if (isDisplay) {
            return;
        }

        floatView = new FloatView(context, windowParams, windowManager);
        floatView.setNoDuplicateClickListener(floatViewClick);
        windowManager.addView(floatView, windowParams);
        isDisplay = true;

    }

    /**
     * Bound to the main looper so that the posted runnables touch views on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Follows the click path without the overlay listener or initView: the overlay is added, and
     * its removal is posted to run 200 ms later.
     */
    private static void ShowPopupwindow() {
        isHide = floatView.isHide();
        isRight = mPreferenceManager.isDisplayRight();
        if (isHide) {
            postDelayedTime = 100;
        } else {
            postDelayedTime = 20;
        }
        isHide = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                secondFloatView = new SecondFloatView(context, windowParams, windowManager);
                dismissPopupWindow();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        floatView.startTimerCount();
                        if (secondFloatView!= null){
                            windowManager.removeView(secondFloatView);
                        }
                        secondFloatView = null;
                    }
                }, 200);
                windowManager.addView(secondFloatView, windowParams);

                if (isRight) {
                    popupView = View.inflate(context, Helper.getLayoutId(context, "float_popup_window_left"), null);
                } else {
                    popupView = View.inflate(context, Helper.getLayoutId(context, "float_popup_window_right"), null);
                }
                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setTouchable(true);  //设置popupwindow可点击
                if (isRight) {
                    popupWindow.setAnimationStyle(Helper.getResStyle(context, "popupWindowRightAnimation"));  //设置动画
                    popupWindow.showAtLocation(floatView, Gravity.TOP | Gravity.LEFT, 0, 0);
                } else {
                    popupWindow.setAnimationStyle(Helper.getResStyle(context, "popupWindowAnimation"));  //设置动画
                    popupWindow.showAtLocation(floatView, Gravity.TOP | Gravity.RIGHT, 0, 0);
                }
            }
        }, postDelayedTime);
    }

    /**
     * Stops the timer before teardown, then removes the popup, the overlay and the float view, and
     * clears isDisplay so createView can add the button again.
     */
    public void removeView() {
        if (!isDisplay) {
            return;
        }
        floatView.cancelTimerCount();
        dismissPopupWindow();
        if (secondFloatView != null) {
            windowManager.removeView(secondFloatView);
            secondFloatView = null;
        }
        windowManager.removeView(floatView);
        isDisplay = false;
    }

    /**
     * Setting the field to null makes a second call do nothing.
     */
    private static void dismissPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Checks for null because floatView stays null until createView has run.
     */
    public void cancelTimerCount() {
        if (floatView != null) {
            floatView.cancelTimerCount();
            floatView.cancelSecondTimerCount();
        }
    }


    /**
     * Resets the menu state and restarts the float timer before it hands the intent to the SDK.
     */
    private void initView() {

        dismissPopupWindow();
        floatView.startTimerCount();
        if (secondFloatView != null){
            windowManager.removeView(secondFloatView);
        }
        secondFloatView = null;
        sdk.goToseleMZB(context, intent);

    }

/**
 * Neither parameter is read; the method only removes the overlay if one is present.
 */
public static void getImageLeft(boolean getImageLeft, Context context) {
    if (secondFloatView != null) {
        windowManager.removeView(secondFloatView);
    }
    secondFloatView = null;
}
}
