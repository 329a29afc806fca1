/*
 * Hosts an in-app news and customer-service web page inside a WebView and bridges it to the
 * account, camera, gallery and image upload. initData loads the page with account details in the
 * query string and exposes a JavaScript object named ContactJs. The page can pick or capture an
 * image through that object, or through a file input served by the WebChromeClient. The image path
 * goes from onActivityResult through ProcessActivity (GET_DATA), then to pathImage, and onResume
 * encodes it and uploads it on a background thread. Back navigation asks for confirmation and then
 * returns to the fragment recorded in comeFrom by handleMessage.
 */
package zty.sdk.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import zty.sdk.activity.LoginActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.model.ImagePath;
import zty.sdk.model.QuestionInfo;
import zty.sdk.photo.ProcessActivity;
import zty.sdk.utils.AndroidBug5497Workaround;
import zty.sdk.utils.DialogUtil;
import zty.sdk.utils.Helper;
import zty.sdk.utils.ImageManager;
import zty.sdk.utils.ShowVipUtil;
import zty.sdk.utils.Util_G;

/**
 * Back-key presses arrive through onKeyDown. All header buttons and labels share the single
 * onClick handler.
 */
public class NewsCenterFrag extends BaseFragment implements View.OnClickListener, LoginActivity.LKeyListener {

	private TextView txt_exit;
	private WebView web_news;
	private TextView txt_smrz;
	private ImageView img_smrz;
	private LinearLayout lin_smrz;
	private TextView txt_xx;
	private ImageView img_xx;
	private LinearLayout lin_xx;
	private TextView txt_lb;
	private ImageView img_lb;
	private LinearLayout lin_lb;
	private ImageView img_back;
	private LinearLayout lin_back;
	ProgressBar pb;
	private ImageView img_userimage;
	private ImageView img_vip;
	private TextView txt_news_num;
	/**
	 * Single-Uri file-chooser callback, set by the openFileChooser overloads. It is cleared after
	 * one delivery in onActivityResult.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Uri-array file-chooser callback, set by onShowFileChooser. It is cleared after one delivery
	 * in onActivityResultAboveL.
	 */
	private ValueCallback<Uri[]> mUploadCallbackAboveL;
	/**
	 * Request code shared by take, takePhoto and takeVideo; onActivityResult routes it to the
	 * file-chooser callbacks.
	 */
	private static final int FILECHOOSER_REQUEST_CODE = 4;
	/**
	 * Timestamped target file built by the take methods; only its Uri, kept in imageUri, is used
	 * afterwards.
	 */
	File file;
	/**
	 * Shared by the camera path (openCamera) and the file-chooser path (take methods); whichever
	 * ran last decides which Uri is scanned and used as a fallback result.
	 */
	private Uri imageUri;

	/**
	 * A gallery pick returns here and is then forwarded to ProcessActivity with GET_DATA.
	 */
	private final int IMAGE_OPEN = 1;
	/**
	 * ProcessActivity result; on RESULT_OK the processed image path is read into pathImage.
	 */
	private final int GET_DATA = 2;
	/**
	 * Camera capture result; the captured file at pathTakePhoto is then sent to ProcessActivity
	 * with GET_DATA.
	 */
	private final int TAKE_PHOTO = 3;
	/**
	 * Absolute path of the fixed camera output file, set in openCamera.
	 */
	private String pathTakePhoto;
	/**
	 * Set when the GET_DATA result arrives and consumed then cleared in onResume, so each
	 * processed image is uploaded once.
	 */
	private String pathImage;
	/**
	 * Each uploaded image is appended as a map with keys itemImage (Bitmap) and pathImage
	 * (String).
	 */
	private ArrayList<HashMap<String, Object>> imageItem;

	/**
	 * Base address of the page; its host is also what isOtherSite compares links against.
	 */
	private static final String NEWS_PAGE = "https://game.example/mStandAloneWeb/html/CustomerLoad.html";

	/**
	 * Base64 PNG text of the latest image, written in onResume and read by the upload thread in
	 * SubNews.
	 */
	private String imageurl = "";
	/**
	 * Identifier handed over by the page in takePhoto or picture and sent along with the upload.
	 */
	private String webId;
	// 来自那个界面
	private int comeFrom;
	
	/**
	 * Picks the landscape layout news_center or the portrait layout news_center_port by resolving
	 * layout names at runtime through Helper.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return inflater.inflate(
					Helper.getLayoutId(activity, "news_center"), container,
					false);
		} else { // 竖版
			return inflater.inflate(
					Helper.getLayoutId(activity, "news_center_port"),
					container, false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		

	}
	

	/**
	 * Order matters: initView must bind the views before showVip and initData use them. When no
	 * SDK instance exists, the method returns early and nothing is initialised.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		sdk = GameSDK.getOkInstance();
		if (sdk == null) {
			return;
		}
		AndroidBug5497Workaround.assistActivity(activity);
		initView();
		showVip();
		showNews();
		initData();
	}
	
	
	
	private void showNews(){
		// The badge is only made visible here, never hidden, so it keeps its layout visibility
		// when hasMsg is false.
		txt_news_num=findViewById(Helper.getResId(activity, "txt_news_num"));
		if(sdk.hasMsg){
			txt_news_num.setVisibility(View.VISIBLE);
		}
	}
	
	
	//设置vip等级
	private void showVip(){
		// isauto 0 and 1 select different VIP icon sets; any other value leaves img_vip unchanged.
		if(GameSDK.account.getIsauto()==0){
			ShowVipUtil.zsvip_level(GameSDK.account.getVip_level(), activity, img_vip);
		}
		if(GameSDK.account.getIsauto()==1){
			ShowVipUtil.fzsvip_level(GameSDK.account.getVip_level(), activity, img_vip);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		imageItem = new ArrayList<>();
		// Seeds the shared list with a null entry when it is empty; a successful upload in SubNews
		// clears the list again.
		if (sdk.imagePaths.size() == 0) {
			sdk.imagePaths.add(null);
		}
		WebSettings webSettings = web_news.getSettings();// 取得WebSeting对象
													// //存储空间
		webSettings.setDomStorageEnabled(true);

		web_news.getSettings().setUseWideViewPort(true);
		web_news.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		web_news.getSettings().setAppCacheEnabled(true);
		web_news.getSettings().setDefaultTextEncodingName("UTF-8");
		web_news.getSettings().setAllowContentAccess(true);
		// ("/sdcard/xxx.txt")读取本地文件
		// ("file:///sdcard/xxx.jpg")读取本地文件
		web_news.getSettings().setAllowFileAccess(true);
		// 支持js
		web_news.getSettings().setJavaScriptEnabled(true);
		// 设置缩放
		web_news.getSettings().setSupportZoom(true);
		web_news.getSettings().setBuiltInZoomControls(true);
		// 缓存策略
		web_news.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Only the nickname is URL-encoded; accountId and level are appended as they are. The
		// debug line below logs the unencoded form.
		web_news.loadUrl(NEWS_PAGE + "?accountId="
				+ GameSDK.account.getUserid()+ "&level=" + GameSDK.account.getVip_level() + "&nickName=" + Uri.encode(GameSDK.account.getUsn()));
		Util_G.debug(NEWS_PAGE + "?accountId="
				+ GameSDK.account.getUserid()+ "&level=" + GameSDK.account.getVip_level() + "&nickName=" + GameSDK.account.getUsn());
		
		web_news.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 重写此方法表明点击本站网页里面的链接还是在当前的webview里跳转，其他站点交给浏览器

				if (url.contains("usfun://")) {
					Util_G.debug("--------------" + url);
					BuoyFrag buoyFrag = new BuoyFrag();
					buoyFrag.handler.sendEmptyMessage(23);
					startFragment(buoyFrag);
					if (!isOtherSite(url)) {
						view.loadUrl(url);
					}
					return true;
				} else {
					// Non-http(s) links and links to a different host are handed to the system
					// with ACTION_VIEW. If no app can open them, the error is only printed and the
					// link is still consumed.
					if (!(url.startsWith("http:") || url.startsWith("https:"))
							|| isOtherSite(url)) { // 非 http 链接及其他站点交给系统处理
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
						return true;
					}

					// The link is on the page's own host, so it stays inside this WebView.
					view.loadUrl(url);
					return false;
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// After any load error the view is reloaded with an empty url; only a host-lookup
				// failure (no network) shows a toast.
				web_news.loadUrl("");
				Util_G.debug(errorCode);
				// ERROR_HOST_LOOKUP = -2; // 没有网络
				if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
					Util_G.debug("没有网络啦..");
					sdk.makeToast("请连接网络后重试");
				}
			}
		});
		web_news.setWebChromeClient(new WebChromeClient() {

			// For Android >= 5.0
			@Override
			public boolean onShowFileChooser(WebView webView,
					ValueCallback<Uri[]> filePathCallback,
					WebChromeClient.FileChooserParams fileChooserParams) {
				// The callback is stored before the picker starts so that onActivityResult can
				// deliver the choice later.
				mUploadCallbackAboveL = filePathCallback;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					String acceptType = fileChooserParams.getAcceptTypes()[0];
					if (acceptType.contains("image")) {
						takePhoto();
					} else if (acceptType.contains("video")) {
						takeVideo();
					} else {
						take();
					}
				} else {
					take();
				}
				return true;
			}

			// These overloads have no @Override; they are the older single-Uri chooser entry
			// points and all route to take.
			public void openFileChooser(ValueCallback<Uri> valueCallback) {
				mUploadMessage = valueCallback;
				take();
			}

			public void openFileChooser(ValueCallback<Uri> valueCallback,
					String acceptType) {
				mUploadMessage = valueCallback;
				take();
			}

			public void openFileChooser(ValueCallback<Uri> valueCallback,
					String acceptType, String capture) {
				mUploadMessage = valueCallback;
				take();
			}

		});

		// Page scripts reach the Contact methods through the global name ContactJs.
		web_news.addJavascriptInterface(new Contact(), "ContactJs");
	}

	private boolean isOtherSite(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		if (!("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
			return false;
		}
		String host = Uri.parse(NEWS_PAGE).getHost();
		return host == null || !host.equalsIgnoreCase(uri.getHost());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Util_G.debug("666");
		// Code 2 matches the camera permission request in Contact.takePhoto; both outcomes are
		// only logged.
		switch (requestCode) {
		// requestCode即所声明的权限获取码，在checkSelfPermission时传入
		case 2:

			// 如果用户同意使用这个权限
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Util_G.debug("111111");
			}
			// 如果用户拒绝使用这个权限
			else {
				Util_G.debug("222222");
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		String path;
		Uri uri;
		// Requests are checked in sequence rather than with else-if; each block guards on its own
		// code, so only one matches a given result.
		if (resultCode == activity.RESULT_OK
				&& requestCode == IMAGE_OPEN) {
			uri = data.getData();
			// Content Uris carry an authority and are resolved to a file path through the DATA
			// column. Uris without one are taken as file Uris and their path is used directly.
			if(!TextUtils.isEmpty(uri.getAuthority())){
			//查询选择图片
			Cursor cursor = activity.getContentResolver().query(
					uri,
					new String[] { MediaStore.Images.Media.DATA }, 
					null, 
					null, 
					null);
			//返回 没找到选择图片
			if (null == cursor) {
				return;
			}
			//光标移动至开头 获取图片路径
			cursor.moveToFirst();
			// Only the first row is read; the pick is expected to return one image.
			path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			cursor.close();
			Intent intent = new Intent(activity,
					ProcessActivity.class);
			intent.putExtra("path", path);
			startActivityForResult(intent, GET_DATA);
			}else{
				Intent i = new Intent(activity,
						ProcessActivity.class);
				i.putExtra("path", uri.getPath());
				startActivityForResult(i, GET_DATA);
			}
		}
		if (resultCode == activity.RESULT_OK
				&& requestCode == GET_DATA) {
	        // The processed image path comes from the SDK's shared info object, not from the
	        // returned Intent; onResume, which runs after this, uploads it.
	        pathImage = GameSDK.getOkInstance().info.getPricePath();  
			Util_G.debug("--------------图片上传");
		}
		if (resultCode == activity.RESULT_OK
				&& requestCode == TAKE_PHOTO) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(imageUri, "image/*");
			intent.putExtra("scale", true);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			// The captured file is announced to the media scanner before ProcessActivity receives
			// its path.
			Intent intentBc = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intentBc.setData(imageUri);
			activity.sendBroadcast(intentBc);
			Intent intentGetData = new Intent(
					activity,
					ProcessActivity.class);
			intentGetData.putExtra("path", pathTakePhoto);
			startActivityForResult(intentGetData, GET_DATA);
		}
		// This block runs for any result code, so a cancelled chooser still answers the page, with
		// null, and the chooser can open again.
		if (requestCode == FILECHOOSER_REQUEST_CODE) {
			updatePhotos();// 刷新图库
			if (null == mUploadMessage && null == mUploadCallbackAboveL) {
				return;
			}

			// result is null when the picker was cancelled or returned no data.
			Uri result = data == null || resultCode != activity.RESULT_OK ? null
					: data.getData();
			if (mUploadCallbackAboveL != null) {
				onActivityResultAboveL(requestCode, resultCode, data);
			} else if (mUploadMessage != null) {
				if (result == null) {
					// On RESULT_OK without data, the prepared imageUri is returned; on cancel,
					// null is returned.
					mUploadMessage.onReceiveValue(resultCode == activity.RESULT_OK ? imageUri : null);
					mUploadMessage = null;

				} else {
					mUploadMessage.onReceiveValue(result);
					mUploadMessage = null;
				}
			}
		}

	}

	/**
	 * Runs after a GET_DATA result has set pathImage. It decodes the file, records it, converts it
	 * to Base64, adds it to the SDK list and starts the upload. Clearing pathImage before the
	 * upload keeps a later resume from sending the same image again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Bitmap bm;
		if (!TextUtils.isEmpty(pathImage)) {
			bm = BitmapFactory.decodeFile(pathImage);
			HashMap<String, Object> map = new HashMap<>();
			map.put("itemImage", bm);
			map.put("pathImage", pathImage);

			imageItem.add(map);
			pathImage = null;
			imageurl = bitmaptoString(bm);
			ImagePath imagePath = new ImagePath();
			imagePath.setImageurl(imageurl);
			sdk.imagePaths.add(imagePath);
			SubNews();
		}
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		Util_G.debug("我离开了这个页面");
	}
	
	/**
	 * Uploads imageurl with webId on a new thread and posts the outcome to handler. Ret "true"
	 * clears the SDK image list and calls the page's updateMsg(1). Any other ret, a parse
	 * exception, or a null result (which throws on toString) calls updateMsg(2). A parse that
	 * yields null posts nothing.
	 */
	private void SubNews() {
		new Thread() {
			@Override
			public void run() {
				Object result;
				result = ImageManager.uploadNewsImage(imageurl, webId);
				Util_G.debug("-------------" + result);
				try {
					final QuestionInfo questionInfo;
					questionInfo = JSON.parseObject(result.toString(),
							QuestionInfo.class);
					if (questionInfo != null) {

						handler.post(new Runnable() {

							@Override
							public void run() {

								if (questionInfo.getRet().equals("true")) {
									sdk.imagePaths.clear();
									sdk.makeToast("发送成功");
									web_news.loadUrl("javascript:updateMsg(1)");

								} else {
									sdk.makeToast("图片上传失败");
									web_news.loadUrl("javascript:updateMsg(2)");
								}
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.post(new Runnable() {

						@Override
						public void run() {
							sdk.makeToast("图片上传失败");
							web_news.loadUrl("javascript:updateMsg(2)");
						}
					});

				}
			}
		}.start();
	}

	/**
	 * PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT wraps the output
	 * into lines of 76 characters.
	 */
	private String bitmaptoString(Bitmap bitmap) {
		// 将Bitmap转换成字符串
		ByteArrayOutputStream bStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
		byte[] bytes = bStream.toByteArray();
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	/**
	 * View ids are resolved by name at runtime through Helper, so each layout variant must define
	 * every one of these names.
	 */
	private void initView() {
		txt_exit = findViewById(Helper.getResId(activity,
				"txt_exit"));
		txt_exit.setOnClickListener(this);
		web_news = findViewById(Helper.getResId(activity,
				"web_news"));
		pb = findViewById(Helper.getResId(activity, "pb"));
		pb.setMax(100);
		img_vip=findViewById(Helper.getResId(activity, "img_vip"));
		lin_lb = findViewById(Helper.getResId(activity,
				"lin_lb"));
		img_lb = findViewById(Helper.getResId(activity, "img_lb"));
		txt_lb = findViewById(Helper.getResId(activity, "txt_lb"));

		lin_xx = findViewById(Helper.getResId(activity,
				"lin_xx"));
		img_xx = findViewById(Helper.getResId(activity, "img_xx"));
		txt_xx = findViewById(Helper.getResId(activity, "txt_xx"));

		lin_smrz = findViewById(Helper.getResId(activity,
				"lin_smrz"));
		img_smrz = findViewById(Helper.getResId(activity,
				"img_smrz"));
		txt_smrz = findViewById(Helper.getResId(activity,
				"txt_smrz"));
		img_back = findViewById(Helper.getResId(activity,
				"img_back"));
		lin_back = findViewById(Helper.getResId(activity,
				"lin_back"));
		img_userimage=findViewById(Helper.getResId(activity, "img_userimage"));
		img_userimage.setOnClickListener(this);
		img_back.setOnClickListener(this);
		lin_back.setOnClickListener(this);
		img_smrz.setOnClickListener(this);
		img_lb.setOnClickListener(this);
		img_xx.setOnClickListener(this);
		txt_smrz.setOnClickListener(this);
		txt_lb.setOnClickListener(this);
		txt_xx.setOnClickListener(this);
		lin_smrz.setOnClickListener(this);
		lin_lb.setOnClickListener(this);
		lin_xx.setOnClickListener(this);
	}

	/**
	 * The ids are resolved at runtime rather than being constants, so an if-chain is used instead
	 * of a switch. The profile image, the three realname controls and the three package controls
	 * each start a different fragment.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();

		if (id == Helper.getResId(activity, "img_back")
				|| id == Helper.getResId(activity, "lin_back")) {
			confirmGoBack();
		} else if (id == Helper.getResId(activity, "txt_exit")) {
			activity.moveTaskToBack(true);

		} else if (id == Helper.getResId(activity, "lin_smrz")
				|| id == Helper.getResId(activity, "img_smrz")
				|| id == Helper.getResId(activity, "txt_smrz")) {

			BuoyRealNameFrag buoyRealNameFrag = new BuoyRealNameFrag();
			buoyRealNameFrag.handler.sendEmptyMessage(2);// 来的消息(从新闻页)
			startFragment(buoyRealNameFrag);
		} else if (id == Helper.getResId(activity, "img_userimage")) {
			startFragment(new BuoyFrag());
		} else if (id == Helper.getResId(activity, "lin_lb")
				|| id == Helper.getResId(activity, "img_lb")
				|| id == Helper.getResId(activity, "txt_lb")) {

			PackectFrag packectFrag = new PackectFrag();
			packectFrag.handler.sendEmptyMessage(2);
			startFragment(packectFrag);
		}
	}

	/**
	 * Maps comeFrom to the screen to return to. For example, 3 gives BuoyFrag, 2 PackectFrag and 8
	 * BuoyAgreementFrag. Any other value, including the default 0, calls popOrFinish.
	 */
	private void goback() {
		Util_G.debug("------------------" + this.comeFrom);
		if (comeFrom == 3) {
			startFragment(new BuoyFrag());
		} else if (comeFrom == 2) {

			startFragment(new PackectFrag());
		} else if (comeFrom == 4) {

			startFragment(new BuoyChangePsdFrag());
		} else if (comeFrom == 5) {

			startFragment(new BuoyMZPayFrag());
		} else if (comeFrom == 6) {
			startFragment(new BuoyBindFrag());

		} else if (comeFrom == 7) {
			startFragment(new BuoyUpgradeFrag());
		} else if (comeFrom == 8) {

			startFragment(new BuoyAgreementFrag());
		} else {
			popOrFinish();
		}
	}

	/**
	 * Shows the confirm_exit dialog with type 5; only the confirm callback calls goback.
	 */
	private void confirmGoBack() {
		DialogUtil.DialogCallBack[] callBacks = getCallBacks();
		DialogUtil
				.showNormalDialog(
						activity,
						getResources().getString(
								Helper.getResStr(activity, "confirm_exit")),
						callBacks, 5);

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Values under 100 are taken as the origin screen. For example, what = 4 makes back return
		// to BuoyChangePsdFrag. Larger values leave comeFrom unchanged but still reach super.
		if (msg.what < 100) {
			this.comeFrom = msg.what;
		}
		return super.handleMessage(msg);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			confirmGoBack();
			break;
		}
		return false;
	}

	/**
	 * Index 0 is the confirm action (goback); index 1 is a no-op cancel. DialogUtil receives them
	 * in that order.
	 */
	private DialogUtil.DialogCallBack[] getCallBacks() {
		final DialogUtil.DialogCallBack callBack_confirm;
		final DialogUtil.DialogCallBack callBack_cancel;
		DialogUtil.DialogCallBack callBacks[] = new DialogUtil.DialogCallBack[] {
				null, null };
		callBack_confirm = new DialogUtil.DialogCallBack() {

			@Override
			public void callBack() {
				goback();
			}
		};
		callBack_cancel = new DialogUtil.DialogCallBack() {

			@Override
			public void callBack() {

			}
		};
		callBacks[0] = callBack_confirm;
		callBacks[1] = callBack_cancel;
		return callBacks;
	}

	private final class Contact {
		/**
		 * 用户名
		 * 
		 * @return
		 */
		@JavascriptInterface
		public String getUsername() {
			return GameSDK.account.getUsn();
		}

		@JavascriptInterface
		public String getGameId() {
			return sdk.gameId;
		}

		/**
		 * 账号ID
		 * 
		 * @return
		 */
		@JavascriptInterface
		public String getAccountId() {
			return GameSDK.account.getUserid();
		}

		@JavascriptInterface
		public void mzBack() {
			startFragment(new BuoyFrag());
		}

		@JavascriptInterface
		public void takePhoto(String webId) {
			if (cameraIsCanUse()) {// 有相机权限.
				Util_G.debug("-----------通过权限获取到了相机");
				openCamera(webId);

			} else {// 没有相机权限.
				Util_G.debug("-----------用户没有给予相机权限");
				ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA }, 2);
				DialogUtil.DialogCallBack[] callBacks = getCallBacks();
				DialogUtil.showNormalDialog(activity, getResources().getString(
						Helper.getResStr(activity, "bind_dialog_notice_str")), callBacks, 4);
				return;
			}

		}

		/**
		 * 未授权提示
		 * 
		 * @return
		 */
		private DialogUtil.DialogCallBack[] getCallBacks() {
			// On GINGERBREAD and later, confirm opens this app's details page in system settings.
			// On FROYO and earlier, it targets the installed-app details screen by class name
			// instead.
			final DialogUtil.DialogCallBack callBack_confirm;
			final DialogUtil.DialogCallBack callBack_cancel;
			DialogUtil.DialogCallBack callBacks[] = new DialogUtil.DialogCallBack[] { null, null };
			callBack_confirm = new DialogUtil.DialogCallBack() {

				@Override
				public void callBack() {
					Intent localIntent = new Intent();
					localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
						localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
					} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
						localIntent.setAction(Intent.ACTION_VIEW);
						localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
						localIntent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
					}
					startActivity(localIntent);
				}
			};
			callBack_cancel = new DialogUtil.DialogCallBack() {

				@Override
				public void callBack() {

				}
			};
			callBacks[0] = callBack_confirm;
			callBacks[1] = callBack_cancel;
			return callBacks;
		}

		/**
		 * 相机授权是否已经设置。
		 * 
		 * @return
		 */
		public boolean cameraIsCanUse() {
			// It tests access by actually opening the default camera and setting its parameters.
			// Any exception, such as a denied permission or a busy camera, yields false. The
			// camera is always released before returning.
			boolean isCanUse = true;
			Camera mCamera = null;
			try {
				mCamera = Camera.open();
				Camera.Parameters mParameters = mCamera.getParameters();
				mCamera.setParameters(mParameters);
			} catch (Exception e) {
				isCanUse = false;
			}

			if (mCamera != null) {
				try {
					mCamera.release();
				} catch (Exception e) {
					e.printStackTrace();
					return isCanUse;
				}
			}
			return isCanUse;
		}

		/**
		 * It reuses one fixed file in external storage, deleting and recreating it, so each
		 * capture overwrites the previous one. webId and pathTakePhoto are set before capture so
		 * the TAKE_PHOTO result can use them.
		 */
		private void openCamera(String webId) {
			NewsCenterFrag.this.webId = webId;
			File file = new File(Environment.getExternalStorageDirectory(), "suishoupai_image.jpg");
			pathTakePhoto = file.toString();
			try {
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
			imageUri = Uri.fromFile(file);

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 打开相机的Intent
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, TAKE_PHOTO); // 启动打开相机的Activity
		}

		@JavascriptInterface
		public void picture(String webId) {
			Util_G.debug("-----------" + webId);
			Util_G.debug("-----------获取图片");
			// The webId is stored before the gallery opens so the upload started later in onResume
			// can send it.
			NewsCenterFrag.this.webId = webId;
			Intent intent_pick = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent_pick, IMAGE_OPEN);
		}
		
		@JavascriptInterface
		public String getUserIcon() {
			// Returns a fixed resource path string, whatever account is signed in.
			return "/res/drawable/float_dark.png";
		}
	}

	/**
	 * Opens a gallery chooser that accepts both images and videos. The prepared timestamped file
	 * Uri becomes the fallback result when the picker returns OK with no data.
	 */
	private void take() {

		File imageStorageDir = new File(
				Environment
						.getExternalStorageDirectory()
						+ File.separator
						+ Environment.DIRECTORY_PICTURES);
		File fileDir = new File(imageStorageDir.getAbsolutePath()
				+ File.separator);
		file = new File(fileDir, "IMG_"
				+ DateFormat.format("yyyyMMdd_hhmmss",
						Calendar.getInstance(Locale.CHINA)) + ".jpg");

		imageUri = Uri.fromFile(file);

		Intent i = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);// 选择手机裏的媒體首頁
		i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		i.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "image/*", "video/*" });

		Intent chooserIntent = Intent.createChooser(i, "选择方式");
		Parcelable[] parcelables = { };
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, parcelables);

		startActivityForResult(chooserIntent, FILECHOOSER_REQUEST_CODE);

	}

	/**
	 * Same as take, but the pick intent keeps only the gallery data Uri with no explicit type or
	 * extra MIME types.
	 */
	private void takePhoto() {

		File imageStorageDir = new File(
				Environment
						.getExternalStorageDirectory()
						+ File.separator
						+ Environment.DIRECTORY_PICTURES);
		File fileDir = new File(imageStorageDir.getAbsolutePath()
				+ File.separator);
		file = new File(fileDir, "IMG_"
				+ DateFormat.format("yyyyMMdd_hhmmss",
						Calendar.getInstance(Locale.CHINA)) + ".jpg");

		imageUri = Uri.fromFile(file);

		Intent i = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);// 选择手机裏的媒體首頁

		Intent chooserIntent = Intent.createChooser(i, "选择方式");
		Parcelable[] parcelables = { };
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, parcelables);

		startActivityForResult(chooserIntent, FILECHOOSER_REQUEST_CODE);

	}

	private void takeVideo() {
		File imageStorageDir = new File(
				Environment
						.getExternalStorageDirectory()
						+ File.separator
						+ Environment.DIRECTORY_PICTURES);
		File fileDir = new File(imageStorageDir.getAbsolutePath()
				+ File.separator);
		file = new File(fileDir, "IMG_"
				+ DateFormat.format("yyyyMMdd_hhmmss",
						Calendar.getInstance(Locale.CHINA)) + ".jpg");

		imageUri = Uri.fromFile(file);

		Intent i = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);// 选择手机裏的媒體首頁
		i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"video/*");

		Intent chooserIntent = Intent.createChooser(i, "选择方式");
		Parcelable[] parcelables = { };
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, parcelables);

		startActivityForResult(chooserIntent, FILECHOOSER_REQUEST_CODE);
	}

	/**
	 * 更新相册
	 */
	private void updatePhotos() {
		// The media scanner is told about the last prepared imageUri so the gallery indexes it.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(imageUri);
		activity.sendBroadcast(intent);
	}

	/** Android5.0以上文件选择返回处理 */
	private void onActivityResultAboveL(int requestCode, int resultCode,
			Intent data) {
		// Only answers a FILECHOOSER_REQUEST_CODE result while an array callback is pending.
		if (requestCode != FILECHOOSER_REQUEST_CODE
				|| mUploadCallbackAboveL == null) {
			return;
		}
		Uri[] results = null;
		if (resultCode == activity.RESULT_OK) {
			if (data == null) {
				results = new Uri[] { imageUri };
			} else {
				String dataString = data.getDataString();
				// A multi-select fills results from the clip items. When getDataString is also
				// non-null, it replaces them with that single Uri. For example, three clip items
				// plus a data string yield one Uri.
				ClipData clipData = data.getClipData();
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				if (dataString != null)
					results = new Uri[] { Uri.parse(dataString) };
			}
		}
		if (results != null) {
			mUploadCallbackAboveL.onReceiveValue(results);
			mUploadCallbackAboveL = null;
		} else {
			// No usable Uris: OK falls back to imageUri and cancel sends null; in both cases the
			// callback is cleared so a later chooser can run.
			results = resultCode == activity.RESULT_OK ? new Uri[] { imageUri } : null;
			mUploadCallbackAboveL.onReceiveValue(results);
			mUploadCallbackAboveL = null;
		}
	}

}
