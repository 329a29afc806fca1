package zty.sdk.appealimage;

import android.app.Activity;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * ImagePicker.ImageLoader backed by Universal-Image-Loader (which must be initialised first).
 */
public class UILImageLoader implements ImagePicker.ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        ImageLoader.getInstance().displayImage("file://" + path, imageView);
    }
}
