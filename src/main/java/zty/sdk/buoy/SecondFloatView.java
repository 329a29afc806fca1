/*
 * Builds the overlay image that covers the float button while its menu is open. It picks one of
 * two drawables from the SDK's is_logo value, then sets up the shared LayoutParams as a
 * non-focusable application window at the saved coordinates.
 */
package zty.sdk.buoy;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import zty.sdk.game.GameSDK;
import zty.sdk.utils.Helper;

public class SecondFloatView extends ImageView {

	private WindowManager windowManager;
	private WindowManager.LayoutParams windowManagerParams;
	private boolean isRight = false;
	private Context context;
	private PreferebceManager mPreferenceManager = null;
	private int defaultResource;

	public SecondFloatView(Context context, WindowManager.LayoutParams windowParams, WindowManager windowManager) {
		super(context);

		this.context = context;

		// A value of "1" selects "float_no_logo", and any other value selects
		// "float_no_transparent".
		if (GameSDK.getOkInstance().is_logo.equals("1")) {
			defaultResource = Helper.getResDraw(context, "float_no_logo");
		}else{
			defaultResource = Helper.getResDraw(context, "float_no_transparent");
		}
		this.windowManager = windowManager;
		windowManagerParams = windowParams;
		mPreferenceManager = new PreferebceManager(context);

		// These writes change the params object the caller passed in, so the float button's params
		// change too.
		windowManagerParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
		windowManagerParams.format = PixelFormat.RGBA_8888;
		// The flags are ORed with the existing ones, so earlier flags stay set. FLAG_NOT_FOCUSABLE
		// leaves key focus with the Activity, and FLAG_NOT_TOUCH_MODAL passes touches outside the
		// image to the windows behind it.
		windowManagerParams.flags = windowManagerParams.flags
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_FULLSCREEN;
		windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
		// With top-left gravity, the x and y values are offsets from the screen's top-left corner,
		// so the overlay lands where the float was last saved.
		windowManagerParams.x = (int) mPreferenceManager.getFloatX();
		windowManagerParams.y = (int) mPreferenceManager.getFloatY();
		windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		isRight = mPreferenceManager.isDisplayRight();
		setImageResource(defaultResource);
	}



}
