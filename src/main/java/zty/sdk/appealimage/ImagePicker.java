/*
 * Holds picker settings and the current image selection in one lazily created, process-wide
 * instance, so every screen that starts or reads the picker sees the same list. Selection changes
 * made through addSelectedImageItem are passed to the registered listeners in registration order.
 * clearSelectedImages empties only the list, while clear also drops the listeners.
 */
package zty.sdk.appealimage;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Picker configuration and the current selection (one shared instance).
 */
public class ImagePicker {

    private static ImagePicker mInstance;

    private ImageLoader imageLoader;
    /**
     * The default of 9 applies until setSelectLimit is called; the grid refuses new picks once the
     * selection reaches this count.
     */
    private int selectLimit = 9;
    /**
     * getSelectedImages returns this list itself, so changes callers make to it do not reach the
     * listeners.
     */
    private final ArrayList<ImageItem> mSelectedImages = new ArrayList<>();
    private final ArrayList<OnImageSelectedListener> mImageSelectedListeners = new ArrayList<>();

    public interface ImageLoader extends Serializable {
        void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
    }

    public interface OnImageSelectedListener {
        void onImageSelected(int position, ImageItem item, boolean isAdd);
    }

    /**
     * synchronized makes the lazy creation race-free across threads; the static field then keeps
     * the single instance for the life of the process.
     */
    public static synchronized ImagePicker getInstance() {
        if (mInstance == null) {
            mInstance = new ImagePicker();
        }
        return mInstance;
    }

    /**
     * Drops the selection and the listeners.
     */
    public void clear() {
        mSelectedImages.clear();
        mImageSelectedListeners.clear();
    }

    public void addOnImageSelectedListener(OnImageSelectedListener l) {
        mImageSelectedListeners.add(l);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    // Camera, crop and crop-frame settings: this plain picker has neither camera nor crop.
    public void setShowCamera(boolean showCamera) {
    }

    public void setCrop(boolean crop) {
    }

    public void setSaveRectangle(boolean saveRectangle) {
    }

    public void setStyle(CropImageView.Style style) {
    }

    public void setFocusWidth(int focusWidth) {
    }

    public void setFocusHeight(int focusHeight) {
    }

    public void setOutPutX(int outPutX) {
    }

    public void setOutPutY(int outPutY) {
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return mSelectedImages;
    }

    public void clearSelectedImages() {
        mSelectedImages.clear();
    }

    /**
     * Adds or removes item and tells the listeners.
     */
    public void addSelectedImageItem(int position, ImageItem item, boolean isAdd) {
        // There is no duplicate check: adding the same item twice stores it twice, and remove
        // drops only the first match.
        if (isAdd) {
            mSelectedImages.add(item);
        } else {
            mSelectedImages.remove(item);
        }
        for (OnImageSelectedListener l : mImageSelectedListeners) {
            l.onImageSelected(position, item, isAdd);
        }
    }
}
