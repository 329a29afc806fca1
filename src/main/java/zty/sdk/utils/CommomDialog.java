/*
 * A dialog with two layouts, chosen by the type passed to setTitle before it is shown. Type 1
 * loads the content string as a URL into a JavaScript-enabled WebView, with a title and a submit
 * button. Type 2 shows a title plus a security question and answer. Type 1 reads mContext, so it
 * needs one of the Context constructors; type 2 reads the activity and inflater, which only the
 * Activity constructor sets. A submit click reports to the OnCloseListener with confirm true, and
 * for type 2 it also saves the dialog's view as a PNG file.
 */
package zty.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommomDialog extends Dialog implements View.OnClickListener {


    /**
     * May be null; a null listener skips the callback, but a type 2 submit still saves the image.
     */
    private OnCloseListener listener;

    private WebView contentTxt;

    private TextView titleTxt;

    private TextView submitTxt,dialog_secret_title,dialog_secret_ques,dialog_secret_ans,dialog_secret_submit;

    private Context mContext;

    private Activity activity;

    /**
     * 1 selects the web-content layout and 2 the question-and-answer layout. It stays 0 unless
     * setTitle is called, and with 0 onCreate sets no content view and initView binds nothing.
     */
    private int layoutType;

    private String question;

    private String answer;

    private String content;

    private String title;

    private String positiveName;

    private String negativeName;

/**
 * Created only by the Activity constructor; onCreate needs it for layout 2.
 */
LayoutInflater inflater;

    public CommomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommomDialog(Context context, int themeResId, String msg) {
        super(context, themeResId);
        this.mContext = context;
        this.content = msg;
    }

    public CommomDialog(Context context, int themeResId, String msg, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = msg;
        this.listener = listener;
    }

    public CommomDialog(Activity context, int themeResId,String question, String answer, OnCloseListener listener) {
        super(context, themeResId);
        this.activity = context;
        this.question = question;
        this.answer = answer;
        this.listener = listener;
        inflater = LayoutInflater.from(this.activity);
    }

    protected CommomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Root of the inflated layout 2. initView finds its children here, and saveAnswer renders it.
     */
    View view;

    /**
     * 添加标题和布局样式
     * @param str
     */
    public CommomDialog setTitle(String str,int layout){
        title = str;
        layoutType = layout;
        return this;
    }
    /**
     * 添加确定按钮
     * @param str
     * @return
     */
    public CommomDialog setPositiveButton(String str){
        positiveName = str;
        return this;
    }

    /**
     * 添加取消按钮
     * @param str
     * @return
     */
    public CommomDialog setNegativeButton(String str){
        negativeName = str;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(layoutType==1){
            // Layouts and view IDs are resolved by name at runtime through Helper, not through R
            // constants.
            setContentView(Helper.getLayoutId(this.mContext,"dialog_commom"));
        }else if(layoutType==2){
            view = inflater.inflate(Helper.getLayoutId(this.activity,"dialog_commom_secret"), null);
            setContentView(view);
        }

        // Nothing in this class dismisses the dialog on submit, so closing rests with the listener
        // or the back key.
        setCanceledOnTouchOutside(false);

        initView();
    }

    private void initView(){
        if(layoutType==1){
            contentTxt = findViewById(Helper.getResId(this.mContext,"content"));
            titleTxt = findViewById(Helper.getResId(this.mContext,"title"));
            submitTxt = findViewById(Helper.getResId(this.mContext,"submit"));

            submitTxt.setOnClickListener(this);

            // The ContactJS bridge is registered so the loaded page can call getTitle to replace
            // the title text.
            contentTxt.getSettings().setJavaScriptEnabled(true);
            contentTxt.loadUrl(content);
            contentTxt.addJavascriptInterface(new Contact(),"ContactJS");

            if(!TextUtils.isEmpty(positiveName)){
                submitTxt.setText(positiveName);
            }

            if(!TextUtils.isEmpty(title)){
                titleTxt.setText(title);
            }
        }else if(layoutType==2){
            dialog_secret_title = view.findViewById(Helper.getResId(this.activity,"dialog_secret_title"));
            dialog_secret_ques = view.findViewById(Helper.getResId(this.activity,"dialog_secret_ques"));
            dialog_secret_ans = view.findViewById(Helper.getResId(this.activity,"dialog_secret_ans"));
            dialog_secret_submit = view.findViewById(Helper.getResId(this.activity,"dialog_secret_submit"));

            dialog_secret_title.setText(title);
            dialog_secret_ques.setText("密保问题："+question);
            dialog_secret_ans.setText("密保答案："+answer);

            dialog_secret_submit.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The ID is compared with IDs looked up by name, matching how initView found the views.
        int id = v.getId();
        if(layoutType==1){
            if (id==Helper.getResId(this.mContext,"submit")){
                if (listener != null) {
                    listener.onClick(this, true);
                }
            }
        }else if(layoutType==2){
            if(id==Helper.getResId(this.activity,"dialog_secret_submit")){
                if (listener != null) {
                    listener.onClick(this, true);
                }
                // The listener runs before the image is saved.
                saveAnswer();
            }
        }
    }

    /**
     * Renders the root view into a bitmap through the drawing cache and writes it as a PNG at
     * quality 100, named by the current time. It then broadcasts a media-scan intent for the new
     * file. Any exception while writing is caught and only printed.
     */
    private void saveAnswer(){
        this.view.setDrawingCacheEnabled(true);
        Bitmap bitmap = null;

        Rect outRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

        if (this.view != null) {
            // UNSPECIFIED specs plus layout at 0,0 give the view its natural size, so the cache
            // holds its whole content.
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));

            view.layout(0, 0, view.getMeasuredWidth(),
                    view.getMeasuredHeight());

            view.buildDrawingCache();
            bitmap = view.getDrawingCache();
        }

        // 截取screenShoot空间
        if (bitmap != null) {
            // Copies the cached bitmap before destroyDrawingCache, so the saved image does not
            // depend on the freed cache.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    view.getWidth(), view.getHeight() - 0);
            view.destroyDrawingCache();
        }

        // 保存Bitmap
        if (bitmap != null) {
            // The pattern uses dashes and an underscore instead of colons and spaces. Locale.US
            // keeps the digits ASCII on any device locale. Two saves within the same second
            // produce the same name, and the second overwrites the first.
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd_HH-mm-ss", Locale.US);
            Date date = new Date();
            String dateString = format.format(date);
            String url = "/sdcard/" + dateString + ".png";
            Util_G.debug("--------------------"+url);
            try {
                FileOutputStream fos = new FileOutputStream(url);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                Util_G.debug("file" + url + "outputdone.");
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.parse("file://" + url);
                intent.setData(uri);
                activity.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Exposed to page JavaScript as ContactJS. The page can call only methods marked with
     * JavascriptInterface.
     */
    private class Contact{
        @JavascriptInterface
        public void getTitle(final String str){
            // The JS bridge is only set up in layout 1, where no Activity is held;
            // post to the title view to update it on the UI thread.
            titleTxt.post(new Runnable() {
                @Override
                public void run() {
                    titleTxt.setText(str);
                }
            });
        }
    }

    /**
     * Receives this dialog. In the shown code, confirm is always true, since only submit clicks
     * reach it.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
