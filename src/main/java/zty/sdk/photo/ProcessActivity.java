/*
 * Shows an image from a file path passed in the intent, decoded small enough that its longer side
 * is at most MAX_SIZE pixels, and on confirm writes it as a PNG into the app cache directory. The
 * saved file's path is stored on the shared GameSDK info object before RESULT_OK is returned, so
 * the caller reads it only after a successful result. A path that cannot be decoded closes the
 * activity at once without a result.
 */
package zty.sdk.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import zty.sdk.game.GameSDK;
import zty.sdk.utils.Helper;
import zty.sdk.utils.Util_G;

/**
 * Shows the picture of the extra "path", scaled down to at most 1000 px; confirm saves it as PNG in
 * the cache dir and hands the file path over in GameSDK info.pricePath.
 */
public class ProcessActivity extends Activity {
    private static final int MAX_SIZE = 1000;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Helper.getLayoutId(this, "process_image"));
        // The bitmap field is only set here; save relies on it being non-null, which the early
        // finish below guarantees.
        bitmap = decode(getIntent().getStringExtra("path"));
        if (bitmap == null) {
            finish();
            return;
        }
        ((ImageView) findViewById(Helper.getResId(this, "process_img"))).setImageBitmap(bitmap);
        findViewById(Helper.getResId(this, "process_ok")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        // The first pass read only the bounds; integer division gives a power-of-ten-free sample
        // size that is at least 1, e.g. 4000x3000 gives 4 and decodes near 1000x750, while 900x600
        // gives 0 and is clamped to 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_SIZE);
        Bitmap bm = BitmapFactory.decodeFile(path, options);
        if (bm == null) {
            return null;
        }
        // Sampling alone can leave the image larger than MAX_SIZE, e.g. 2500x1800 samples by 2 to
        // 1250x900, so it is scaled by 1000/1250 to 1000x720, keeping the aspect ratio through
        // integer arithmetic.
        int max = Math.max(bm.getWidth(), bm.getHeight());
        if (max <= MAX_SIZE) {
            return bm;
        }
        return Bitmap.createScaledBitmap(bm, bm.getWidth() * MAX_SIZE / max, bm.getHeight() * MAX_SIZE / max, true);
    }

    private void save() {
        // The millisecond timestamp in the name keeps repeated saves from overwriting one another.
        File file = new File(getCacheDir(), "process_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // On a write failure the activity finishes without calling setResult, so the caller
            // sees the default cancelled result and pricePath is left unchanged.
            Util_G.debug("图片保存失败：" + e.getMessage());
            finish();
            return;
        }
        // The path is stored before RESULT_OK is set so the caller can read it as soon as it
        // handles the result.
        GameSDK.getOkInstance().info.setPricePath(file.getPath());
        setResult(RESULT_OK);
        finish();
    }
}
