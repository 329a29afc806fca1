/*
 * Shows a web page inside the SDK's fragment host and surrounds it with header controls that
 * switch to other fragments. onActivityCreated binds the views, sets the VIP badge and the
 * unread-message dot, then sets up the WebView. The WebView loads a fixed HTTPS page and exposes
 * the Contact object to its scripts under the name ContactJs. A numeric code delivered through
 * handleMessage is kept in comeFrom. goback reads that code when the back key or a back control is
 * used, to choose which fragment to return to.
 */
package zty.sdk.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import zty.sdk.activity.LoginActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.utils.Helper;
import zty.sdk.utils.ShowVipUtil;
import zty.sdk.utils.Util_G;

public class PackectFrag extends BaseFragment implements View.OnClickListener,
		LoginActivity.LKeyListener {
	private WebView web_lb;
	private TextView txt_exit;
	private ImageView img_vip;
	private ImageView img_smrz;
	private ImageView img_xx;
	ProgressBar pb;
	private LinearLayout lin_smrz;
	private LinearLayout lin_xx;
	private TextView txt_smrz;
	private TextView txt_xx;
	private LinearLayout lin_back;
	private ImageView img_back;
	/**
	 * Code of the screen that opened this one, set by handleMessage. It starts at 0, which goback
	 * treats like 2.
	 */
	private int comeFrom;
	private ImageView img_userimage;
	private TextView txt_news_num;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		// The layout is chosen once at inflation from the current orientation: packect_center for
		// landscape, packect_center_port otherwise.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return inflater.inflate(
					Helper.getLayoutId(activity, "packect_center"), container,
					false);
		} else {
			return inflater.inflate(
					Helper.getLayoutId(activity, "packect_center_port"),
					container, false);
		}
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// initView must run first, because showVip and initData use the img_vip, web_lb and pb
		// fields it fills.
		initView();
		showVip();
		// 显示消息提示
		showNews();
		initData();
	}

	private void showNews() {
		txt_news_num = findViewById(Helper.getResId(activity,
				("txt_news_num")));
		if (sdk.hasMsg == true) {
			txt_news_num.setVisibility(View.VISIBLE);
		}
	}

	private void showVip() {
		// Only isauto values 0 and 1 pick a badge style. Any other value leaves img_vip as the
		// layout set it.
		if (GameSDK.account.getIsauto() == 0) {
			ShowVipUtil.zsvip_level(GameSDK.account.getVip_level(), activity,
					img_vip);
		}
		if (GameSDK.account.getIsauto() == 1) {
			ShowVipUtil.fzsvip_level(GameSDK.account.getVip_level(), activity,
					img_vip);
		}
	}

	private void initData() {
		web_lb.getSettings().setJavaScriptEnabled(true);
		web_lb.getSettings().setSupportZoom(true);
		web_lb.getSettings().setBuiltInZoomControls(true);
		web_lb.getSettings().setUseWideViewPort(true);

		web_lb.setWebChromeClient(new WebChromeClient());
		WebSettings webSetings = web_lb.getSettings();
		// 设置加载缓存的方式
		webSetings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSetings.setJavaScriptEnabled(true);

		webSetings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSetings.setUseWideViewPort(true);
		webSetings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetings.setUseWideViewPort(true);
		// Caching is off (LOAD_NO_CACHE), so this page is fetched from the network on every open.
		String giftUrl="https://gift.example/sdkweb/gift/gift.html";
		web_lb.loadUrl(giftUrl);
		// 设定webview
		web_lb.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				pb.setProgress(newProgress);
				if (newProgress == 100) {
					pb.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		web_lb.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				web_lb.loadUrl("");
				Util_G.debug(errorCode);
				// 没有网络时提示
				if (errorCode == ERROR_HOST_LOOKUP) {
					Util_G.debug("没有网络啦..");
					sdk.makeToast("请连接网络后重试");
				}
			}
		});
		// Page scripts call these methods as ContactJs.getUsername(), ContactJs.getGameid() and so
		// on.
		web_lb.addJavascriptInterface(new Contact(), "ContactJs");
	}

	private final class Contact {
		@JavascriptInterface
		public String getUsername() {

			return GameSDK.account.getUsn();
		}

		@JavascriptInterface
		public int getGameid() {

			// sdk.gameId must hold a decimal integer string. Otherwise Integer.valueOf throws
			// before anything reaches the page.
			return Integer.valueOf(sdk.gameId);
		}

		@JavascriptInterface
		public void getGameName() {

		}

		@JavascriptInterface
		public void getUserIcon() {

		}

		@JavascriptInterface
		public void copyToClipboard(String parameters) {
			Util_G.debug("-----------------" + parameters);
			ClipboardManager clipboard = (ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			// The clipboard gets the trimmed text, while the toast shows the string exactly as the
			// page passed it.
			clipboard.setText(parameters.trim());
			sdk.makeToast(parameters);

		}
	}
	private void initView() {
		txt_exit = findViewById(Helper.getResId(activity,
				("txt_exit")));
		txt_exit.setOnClickListener(this);
		img_vip = findViewById(Helper.getResId(activity,
				("img_vip")));
		img_smrz = findViewById(Helper.getResId(activity,
				("img_smrz")));
		img_xx = findViewById(Helper.getResId(activity,
				("img_xx")));
		web_lb = findViewById(Helper.getResId(activity,
				("web_lb")));
		pb = findViewById(Helper.getResId(activity,
				("pb")));
		pb.setMax(100);
		txt_smrz = findViewById(Helper.getResId(activity,
				("txt_smrz")));
		txt_xx = findViewById(Helper.getResId(activity,
				("txt_xx")));
		lin_smrz = findViewById(Helper.getResId(activity,
				("lin_smrz")));
		lin_xx = findViewById(Helper.getResId(activity,
				("lin_xx")));
		img_back = findViewById(Helper.getResId(activity,
				("img_back")));
		lin_back = findViewById(Helper.getResId(activity,
				("lin_back")));
		img_userimage = findViewById(Helper.getResId(activity,
				("img_userimage")));
		img_userimage.setOnClickListener(this);
		img_back.setOnClickListener(this);
		lin_back.setOnClickListener(this);
		img_smrz.setOnClickListener(this);
		img_xx.setOnClickListener(this);
		txt_smrz.setOnClickListener(this);
		txt_xx.setOnClickListener(this);
		lin_smrz.setOnClickListener(this);
		lin_xx.setOnClickListener(this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key triggers navigation. The method returns false for every key, including
		// back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goback();
		}
		return false;
	}

	private void goback() {
		Util_G.debug("------------------"+comeFrom);
		// The codes map as follows: 0 and 2 go to BuoyFrag, 3 to NewsCenterFrag, 4 to
		// BuoyChangePsdFrag, 5 to BuoyMZPayFrag, 6 to BuoyBindFrag, 7 to BuoyUpgradeFrag and 8 to
		// BuoyAgreementFrag. Codes 1 and anything above 8 match no branch, so nothing happens and
		// the page stays open.
		if (comeFrom == 2) {
			startFragment(new BuoyFrag());
		} else if (comeFrom == 0) {
			startFragment(new BuoyFrag());
		} else if (comeFrom == 3) {
			startFragment(new NewsCenterFrag());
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
		}
	
	}

	@Override
	public void onClick(View v) {
		// View ids are resolved by name at click time. That way the background, icon and text of
		// one header item all lead to the same action.
		if (v.getId() == Helper.getResId(activity, "img_back")
				|| v.getId() == Helper.getResId(activity, "lin_back")) {
			goback();

		} else if (v.getId() == Helper.getResId(activity, "txt_exit")) {
			activity.finish();

		} else if (v.getId() == Helper.getResId(activity, "img_userimage")) {
			startFragment(new BuoyFrag());
			
		} else if (v.getId() == Helper.getResId(activity, "lin_xx")
				|| v.getId() == Helper.getResId(activity, "img_xx")
				|| v.getId() == Helper.getResId(activity, "txt_xx")) {
			// Opening messages hides the unread dot and clears sdk.hasMsg, so showNews won't show
			// the dot again on the next visit.
			txt_news_num.setVisibility(View.GONE);
			sdk.hasMsg = false;
			NewsCenterFrag newsCenterFrag=new NewsCenterFrag();
			// Message 2 is queued on the new fragment's handler before startFragment, so it is
			// waiting there when that fragment starts.
			newsCenterFrag.handler.sendEmptyMessage(2);
			startFragment(newsCenterFrag);

		} else if (v.getId() == Helper.getResId(activity, "lin_smrz")
				|| v.getId() == Helper.getResId(activity, "txt_smrz")
				|| v.getId() == Helper.getResId(activity, "img_smrz")) {
			BuoyRealNameFrag buoyRealNameFrag = new BuoyRealNameFrag();
			buoyRealNameFrag.handler.sendEmptyMessage(1);
			startFragment(buoyRealNameFrag);

		}
		

	}
	@Override
	public boolean handleMessage(Message msg) {
		// Only codes below 100 are stored. For example, a message with what 150 leaves comeFrom
		// unchanged but still goes to the base handler.
		if(msg.what<100){
			comeFrom=msg.what;
		}
		return super.handleMessage(msg);
	}
}
