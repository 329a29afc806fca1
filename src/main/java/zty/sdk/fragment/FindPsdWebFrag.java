/*
 * Shows a web appeal page in portrait and a static background image in landscape, and connects
 * that page to native pickers. The page calls back through custom URL schemes caught by the
 * WebViewClient (leave the screen, pick a date) and through the AppealJs object, whose getImage
 * call, like a message with arg1 23, starts the camera-permission check that opens the image grid.
 * Picked images are downscaled, PNG-encoded to Base64, joined with "@mz@" and pushed into the page
 * through jsNoParam; a picked date is cut to yyyy-MM-dd and sent through jsDate. init must run
 * before any visibility switch or page load, because those use the views it looks up.
 */
package zty.sdk.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import zty.sdk.activity.LoginActivity;
import zty.sdk.appealimage.CropImageView;
import zty.sdk.appealimage.ImageGridActivity;
import zty.sdk.appealimage.ImageItem;
import zty.sdk.appealimage.ImagePicker;
import zty.sdk.appealimage.UILImageLoader;
import zty.sdk.utils.CustomDatePicker;
import zty.sdk.utils.Helper;
import zty.sdk.utils.Util_G;

/**
 * h5版便捷申诉界面
 */
public class FindPsdWebFrag extends BaseFragment implements LoginActivity.LKeyListener, ImagePicker.OnImageSelectedListener {


    ProgressBar pb_findpsd;
    ImageView img_bg_findpsd;
    WebView web_findpsd;
    public static final int IMAGE_PICKER = 100;
    ImagePicker imagePicker;
    List<String> datas = new ArrayList<>();
    private CustomDatePicker customDatePicker;
    /**
     * Starts as "yyyy-MM-dd HH:mm" (set in initDatePicker); after a pick it holds only
     * "yyyy-MM-dd". It is both the picker's preset and the value sent to the page.
     */
    private String currentTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is looked up by resource name through Helper rather than by an R constant.
        return inflater.inflate(Helper.getLayoutId(activity, "findpsd_web_text"), container, false);
    }

    /**
     * 此方法在onCreateView执行完毕后立马执行
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come first: the orientation branch and initData below dereference the three views
        // that init looks up.
        init();

        // In landscape the page is not loaded; onConfigurationChanged loads it once the screen is
        // upright. The image loader, image picker and date picker are set up either way.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {    //当前为横屏显示横屏背景
            //横屏隐藏web和ProgressBar显示背景图片
            pb_findpsd.setVisibility(View.GONE);
            web_findpsd.setVisibility(View.GONE);
            img_bg_findpsd.setVisibility(View.VISIBLE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            img_bg_findpsd.setVisibility(View.GONE);
        }

        if (orientation != Configuration.ORIENTATION_LANDSCAPE) initData();
        initUniversalImageLoader();   //初始化图片加载
        initImagePicker();
        // The settings from initImagePicker went into this same shared instance. clear runs before
        // this fragment registers as a listener.
        imagePicker = ImagePicker.getInstance();
        imagePicker.clear();
        imagePicker.addOnImageSelectedListener(this);
        // Runs last, so customDatePicker is null until here; getDate depends on it.
        initDatePicker();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //实现网页放大缩小
        web_findpsd.getSettings().setSupportZoom(true);
        web_findpsd.getSettings().setBuiltInZoomControls(true);
        //支持js
        web_findpsd.getSettings().setJavaScriptEnabled(true);
        //加载申诉页面
        web_findpsd.loadUrl("https://appeal.example/userAppeal/retrieveType.html");
        web_findpsd.setWebChromeClient(new WebChromeClient() {
        });
        WebViewClient client = new WebViewClient() {
            // 拦截页面中的自定义协议：appeal:// 返回，getdate:// 选择日期
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    if (url.contains("appeal://")) {
                        goback();
                        return true;
                    } else if (url.contains("getdate://")) {
                        Util_G.debug("获取时间");
                        getDate();
                        return true;
                    } else {
                        // Any other custom scheme is loaded into this same view, and the method
                        // then returns false.
                        view.loadUrl(url);
                    }
                }
                return false;
            }
        };
        // The page reaches getImage as AppealJs.getImage() under the name registered below.
        web_findpsd.setWebViewClient(client);
        //注册js交互对象
        web_findpsd.addJavascriptInterface(new Appeal(), "AppealJs");
    }

    /**
     * 初始化控件
     */
    private void init() {
        // findViewById comes from BaseFragment; ids are resolved by name like the layout.
        pb_findpsd = findViewById(Helper.getResId(activity, "pb_findpsd"));
        //设置ProgressBar最大进度值
        pb_findpsd.setMax(100);
        web_findpsd = findViewById(Helper.getResId(activity, "web_findpsd"));
        img_bg_findpsd = findViewById(Helper.getResId(activity, "img_bg_findpsd"));
    }

    /**
     * 动态改变屏幕方向，横竖屏切换对应的显示图片资源
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Each switch to portrait runs initData again. That reloads the page from its first URL
        // and re-registers the clients and AppealJs, so anything entered on the page is lost.
        super.onConfigurationChanged(newConfig);
        // 检测屏幕的方向：纵向或横向
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {    //当前为横屏隐藏网页页面显示图片
            // 横屏隐藏web和ProgressBar显示背景图片
            pb_findpsd.setVisibility(View.GONE);
            web_findpsd.setVisibility(View.GONE);
            img_bg_findpsd.setVisibility(View.VISIBLE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {//当前为竖屏显示网页隐藏图片
            pb_findpsd.setVisibility(View.VISIBLE);
            web_findpsd.setVisibility(View.VISIBLE);
            img_bg_findpsd.setVisibility(View.GONE);
            // 重新加载网页
            initData();
        }
    }

    //获取时间
    protected void getDate() {
        // Opens preset to currentTime; the chosen value arrives later in handle, inside
        // initDatePicker.
        customDatePicker.show(currentTime);
        Util_G.debug(currentTime);
    }

    //时间选择器
    private void initDatePicker() {
        // 以当前时间初始化日期
        currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // Selectable range runs from the fixed lower bound to the moment initDatePicker ran; later
        // dates cannot be picked.
        customDatePicker = new CustomDatePicker(activity, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                Util_G.debug("最终获取到的时间：" + time);
                // Keeps the first ten characters, the yyyy-MM-dd part of a "yyyy-MM-dd HH:mm"
                // result. A string shorter than ten characters would throw
                // StringIndexOutOfBoundsException.
                String date = time.substring(0, 10);
                Util_G.debug("最终截取后的时间：" + date);
                currentTime = date;
                // The date goes as a single-quoted argument inside a javascript: URL that calls
                // the page's jsDate function.
                web_findpsd.loadUrl("javascript:jsDate('" + currentTime + "')");
            }
        }, "2010-01-01 00:00", currentTime); // 时间日期选择器范围
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 是否允许循环滚动，也就是滚到底后能不能继续滚
    }

    private void initUniversalImageLoader() {
        // Configures the global Universal Image Loader singleton with its default settings for
        // this activity.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
    }

    private void initImagePicker() {
        // This local shadows the field; the settings go into the shared singleton that
        // onActivityCreated later stores in the field.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new UILImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                    //显示拍照按钮
        imagePicker.setCrop(true);                         //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                 //是否按矩形区域保存
        imagePicker.setSelectLimit(9);                      //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                     //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                    //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                       //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                       //保存文件的高度。单位像素
    }


    /**
     * 打开图片选择器
     */
    private void getPhoto() {
        // 检查相机权限，未授权时申请权限，授权后在onRequestPermissionsResult中打开相册
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the value checked in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    1);
        } else {
            openAlbum();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On denial or an empty result array (a cancelled request) the album is not opened and the
        // page is told nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openAlbum();
        }
    }

    /**
     * 图片选择器实现
     */
    private void openAlbum() {
        Intent intent = new Intent(activity, ImageGridActivity.class);
        // Started from the fragment, so the result returns to onActivityResult below.
        startActivityForResult(intent, IMAGE_PICKER);
    }

    /**
     * 监听返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_CODE_ITEMS with data present is handled. Any other result changes nothing on
        // the page.
        if (resultCode == ImageGridActivity.RESULT_CODE_ITEMS && data != null) {
            // 获取返回值判断是否选择原图
            boolean isOrigin = data.getBooleanExtra("isOrigin", false);
            Util_G.debug("是否发送原图===" + isOrigin); //如果为true则为发送原图
            //获取选择器返回的数据
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImageGridActivity.EXTRA_RESULT_ITEMS);
            Util_G.debug("共有---->" + images.size()+"----<张图片");
            String base64Images = "";
            //将所有图片的base64以@mz@拼接后传给网页
            for (int i = 0; i < images.size(); i++) {
                String path = images.get(i).path;
                Util_G.debug("每张图片的路径为：" + images.get(i).path);
                //将图片压缩--->base64
                Bitmap bitmapImage = compressImageFromFile(path);
                String base64 = imageToBase64(bitmapImage);
                if (base64Images.equals("")) {
                    base64Images = base64;
                } else {
                    base64Images = base64Images + "@mz@" + base64;
                }
            }
            Util_G.debug("图片base64的字节流=====" + base64Images);
            // Base64 with NO_WRAP contains no quotes or line breaks, so the joined string fits
            // inside the single-quoted JavaScript literal. An empty selection sends jsNoParam('').
            web_findpsd.loadUrl("javascript:jsNoParam('" + base64Images + "')");
        }
    }

    private int comeFrom;


    /**
     * 监听手机的返回按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled. Back with page history steps back inside the page; any
        // other key down, including back with no history, returns to FindPsdFrag. Either way the
        // event is consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK && web_findpsd.canGoBack()) {
                web_findpsd.goBack();
                return true;
            }
            goback();
            return true;
        }
        return false;
    }

    private void goback() {
        startFragment(new FindPsdFrag());
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A what value below 100 is recorded in comeFrom; arg1 23 starts the photo flow. The
        // message is still passed to super in both cases.
        if (msg.what < 100) comeFrom = msg.what;
        if (msg.arg1 == 23) {
            getPhoto();
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onImageSelected(int position, ImageItem item, boolean isAdd) {

    }

    //Js交互类
    private final class Appeal {
        //获取图片的方法
        @JavascriptInterface
        public String getImage() {
            // Returns an empty string at once; the chosen images reach the page later through
            // jsNoParam. Methods marked with JavascriptInterface run on a WebView thread, not the
            // UI thread.
            Util_G.debug("账号申诉获取图片");
            getPhoto();
            return "";
        }
    }

    public static String imageToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Bitmap.compress ignores the quality value 40. A null bitmap (an
        // unreadable file from compressImageFromFile) throws here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 40, baos);
        byte[] bytes = baos.toByteArray();
        //NO_WRAP 参数是不进行换行
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 按采样率缩小读取图片，宽图以宽480、高图以高800为基准
     */
    private Bitmap compressImageFromFile(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        //inJustDecodeBounds=true时只返回图片长宽，不分配内存
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this decode returns null and only fills outWidth and
        // outHeight for the sample-size choice below.
        BitmapFactory.decodeFile(srcPath, options);

        options.inJustDecodeBounds = false;
        //宽度比较值
        int width = options.outWidth;
        //高度比较值
        int height = options.outHeight;
        //设置缩放比例系数
        int sampleSize = 1;
        // A 1920x1080 image gives sampleSize = (int)(1920/480f) = 4. A 1000x3000 image gives sampleSize = 3.
        // A square image is scaled by its width.
        if (width >= height && width > 480f) {
            //缩放比，用高或者宽其中较大的一个数据进行计算
            sampleSize = (int) (options.outWidth / 480f);
        } else if (width < height && height > 800f) {
            sampleSize = (int) (options.outHeight / 800f);
        }
        if (sampleSize <= 0) sampleSize = 1;
        // The decoder rounds inSampleSize down to a power of two. Example: 1920x1080 with 4
        // decodes to 480x270; 1000x3000 with 3 uses 2 and decodes to 500x1500.
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        //设置位图可以被清除
        options.inPurgeable = true;
        //设置位图是否可以共享一个参考输入（如输入流）的参考
        options.inInputShareable = true;
        //重新读入图片，注意这次要把options.inJustDecodeBounds 设为 false哦
        return BitmapFactory.decodeFile(srcPath, options);
    }

}
