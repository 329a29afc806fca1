package zty.sdk.appealimage;

import android.content.Context;
import android.view.View;

/**
 * Crop frame view; only its Style is used (the picker does not crop).
 */
public class CropImageView extends View {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    public CropImageView(Context context) {
        super(context);
    }
}
