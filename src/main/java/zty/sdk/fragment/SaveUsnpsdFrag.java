/*
 * Fills a hidden layout with the account name and password, renders that layout to a bitmap,
 * writes it as a timestamped PNG under /sdcard and then shows a saved toast. onActivityCreated
 * runs GetNamePwd before ToSave, so the text views are set before the snapshot is drawn. The
 * layout stays GONE the whole time, so ToSave has to measure and lay it out itself. After writing,
 * the media scanner is asked to index the file, and the back key repeats the toast without
 * consuming the event.
 */
package zty.sdk.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import zty.sdk.activity.LoginActivity;
import zty.sdk.utils.Helper;
import zty.sdk.utils.Util_G;

public class SaveUsnpsdFrag extends BaseFragment implements LoginActivity.LKeyListener{


    /**
     * Inflated root kept so ToSave can draw it into a bitmap; it is never made visible.
     */
    private View saveView;
    private ImageView img_mz_logo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        saveView = inflater.inflate(Helper.getLayoutId(activity,"save_usn_psd"),container,false);
        saveView.setVisibility(View.GONE);
        return saveView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the names must be in the text views before ToSave captures them.
        GetNamePwd();
        ToSave();
        showSavedToast();

    }

    private void showSavedToast() {
        sdk.makeToast(getResources().getString(Helper.getResStr(activity,"save_usn_psd")));
    }

    private void GetNamePwd() {
        img_mz_logo = findViewById(Helper.getResId(activity,"img_mz_logo"));
        img_mz_logo.setVisibility(View.GONE);
        TextView txt_save_account = findViewById(Helper.getResId(activity,"txt_save_account"));
        TextView txt_save_pwd = findViewById(Helper.getResId(activity,"txt_save_pwd"));
        // An update name counts only when it is non-null and non-empty; for example an empty
        // string falls back to getUsn.
        boolean hasUpdatedName =sdk.account.getUpdate_username()!=null&&!sdk.account.getUpdate_username().equals("");
        if(hasUpdatedName){
            txt_save_account.setText(sdk.account.getUpdate_username());
        }else{
            txt_save_account.setText(sdk.account.getUsn());
        }
        txt_save_pwd.setText(sdk.info.getPsdStr());
    }

    private void ToSave() {

        saveView.setDrawingCacheEnabled(true);
        Rect outRect1 = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
        Bitmap bitmap = null;
        if (saveView != null) {
            // A GONE view gets no size from its parent, so measuring with UNSPECIFIED lets it take
            // its natural size before layout and drawing.
            saveView.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            saveView.layout(0, 0, saveView.getMeasuredWidth(),
                    saveView.getMeasuredHeight());
            saveView.buildDrawingCache();
            Bitmap bitmap2 = saveView.getDrawingCache();
            if (bitmap2 != null) {
                // Copies the cache into a separate bitmap, because destroyDrawingCache releases
                // the cached one right after.
                bitmap = Bitmap.createBitmap(bitmap2, 0, 0, saveView.getMeasuredWidth(),
                        (saveView.getMeasuredHeight() - 0));
                saveView.destroyDrawingCache();
            }
        }

        if(bitmap!=null){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
            // The pattern gives one name per second, so two saves in the same second write the
            // same file; Locale.US keeps the digits ASCII.
            String strFileDate = simpleDateFormat.format(new Date());
            // 存储图片的路径
            String filename = "/sdcard/"+ strFileDate +".png";

            Util_G.debug("--------------------"+filename);
                // try-with-resources closes the stream; any failure is only printed, so no scan
                // broadcast is sent, but the toast still shows.
                try (FileOutputStream out = new FileOutputStream(filename)) {
                    // 写入到文件
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"+filename)));
                    Util_G.debug("file" + filename + "outputdone.");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Only the first event of a held key toasts; returning false leaves the key for the
            // activity to handle.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showSavedToast();
        }
        return false;
    }

}
