/*
 * Hosts a real-name verification web page inside the floating menu, with tab links to the gift,
 * message and home screens. onActivityCreated binds views, then fills in the VIP badge, the
 * unread-message marker and the web page, in that order; the web step needs the views bound first.
 * comeFrom is set from handler messages and decides which fragment goback opens. Both the back key
 * and the back buttons route through goback. Tab switches create a new fragment, pass it a message
 * code through its handler, and hand it to startFragment.
 */
package zty.sdk.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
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

public class BuoyRealNameFrag extends BaseFragment implements View.OnClickListener, LoginActivity.LKeyListener {
	private WebView web_realname;
	private TextView txt_exit;// 退出游戏
	private ImageView img_userimage;
	private LinearLayout lin_smrz, lin_lb, lin_xx, lin_back;
	private ImageView img_smrz, img_lb;
	private TextView txt_smrz, txt_lb;
	private ImageView img_xx;
	private ImageView img_back;
	private TextView txt_xx, txt_news_num;
	private ImageView img_vip;
	/**
	 * Code of the screen that opened this one. It stays 0 until handleMessage sets it, so by
	 * default back leads to BuoyFrag.
	 */
	private int comeFrom;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Picks the landscape or portrait layout by the current orientation; both layouts must
		// carry the same view ids, since initView looks them up by name.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return inflater.inflate(
					Helper.getLayoutId(activity, "buoy_realname"), container,
					false);
		} else {
			return inflater.inflate(
					Helper.getLayoutId(activity, "buoy_realname_port"),
					container, false);
		}
	}

	@Override
	public void onActivityCreated(android.os.Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// initView must run first, because showVip uses img_vip and showData uses web_realname and
		// pb, which are null until bound.
		initView();
		showVip();
		showNews();
		showData();
	}

	// 显示未读消息提示
	private void showNews() {
		txt_news_num = findViewById(Helper.getResId(activity,
				"txt_news_num"));
		// The unread marker is only ever shown here; it is hidden again when the messages tab is
		// clicked.
		if (sdk.hasMsg) {
			txt_news_num.setVisibility(View.VISIBLE);
		}
	}

	// 显示vip
	private void showVip() {
		// isauto 0 and 1 pick different badge styles for the same VIP level; any other value
		// leaves img_vip as the layout set it.
		if (GameSDK.account.getIsauto() == 0) {
			ShowVipUtil.zsvip_level(
					GameSDK.account.getVip_level(),
					activity, img_vip);
		}
		if (GameSDK.account.getIsauto() == 1) {
			ShowVipUtil.fzsvip_level(
					GameSDK.account.getVip_level(),
					activity, img_vip);
		}
	}

	private void showData() {
	    // The page address carries the account user name and this game's id as query parameters.
	    String realNameUrl ="https://gm.sdkvendor.example:8088/portal/realNameAuthentication/index.do?muzhiName="+GameSDK.account.getUsn()+"&game_id="+sdk.gameId;
		web_realname.loadUrl(realNameUrl);
		web_realname.getSettings().setSupportZoom(false);
		web_realname.getSettings().setBuiltInZoomControls(true);
		web_realname.getSettings().setJavaScriptEnabled(true);
		

		web_realname.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// pb has a maximum of 100, set in initView, which matches WebView's 0 to 100
				// progress scale; at 100 the bar is hidden and never shown again.
				pb.setProgress(newProgress);
				if (newProgress == 100) {
					pb.setVisibility(View.GONE);

				}
				super.onProgressChanged(view, newProgress);
			}
		});
		web_realname.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Matches the scheme anywhere in the address, not just at the start. It sends code
				// 23 to a fresh BuoyFrag, switches to it, and returns true so the WebView does not
				// navigate on its own.
				if (url.contains("usfun://")) {
					Util_G.debug("--------------" + url);
					BuoyFrag buoyFrag = new BuoyFrag();
					buoyFrag.handler.sendEmptyMessage(23);
					startFragment(buoyFrag);
					view.loadUrl(url);
					return true;
				}
				// 非http链接交给系统处理
				if (!url.startsWith("http:") && !url.startsWith("https:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					return true;
				} else {
					// http and https pages stay in this WebView.
					view.loadUrl(url);
					return false;
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Replaces the failed page with an empty load before reporting the error.
				web_realname.loadUrl("");
				Util_G.debug(errorCode);

				// 存在网络问题

				if (errorCode == ERROR_HOST_LOOKUP) {

					Util_G.debug("没有网络啦..");
					sdk.makeToast("请连接网络后重试");
				}

			}

		});

	}

	private void initView() {
		txt_exit = findViewById(Helper.getResId(activity, "txt_exit"));
		txt_exit.setOnClickListener(this);
		web_realname = findViewById(Helper.getResId(activity,
				"web_realname"));
		pb = findViewById(Helper.getResId(activity, "pb"));
		pb.setMax(100);
		img_vip = findViewById(Helper.getResId(activity, "img_vip"));

		lin_lb = findViewById(Helper.getResId(activity, "lin_lb"));
		img_lb = findViewById(Helper.getResId(activity, "img_lb"));
		txt_lb = findViewById(Helper.getResId(activity, "txt_lb"));
		lin_xx = findViewById(Helper.getResId(activity, "lin_xx"));
		img_xx = findViewById(Helper.getResId(activity, "img_xx"));
		txt_xx = findViewById(Helper.getResId(activity, "txt_xx"));
		lin_smrz = findViewById(Helper.getResId(activity,
				"lin_smrz"));
		img_smrz = findViewById(Helper.getResId(activity,
				"img_smrz"));
		txt_smrz = findViewById(Helper.getResId(activity,
				"txt_smrz"));
		img_back = findViewById(Helper
				.getResId(activity, "img_back"));
		lin_back = findViewById(Helper.getResId(activity,
				"lin_back"));
		img_userimage = findViewById(Helper.getResId(activity,
				"img_userimage"));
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



	ProgressBar pb;

	@Override
	public boolean handleMessage(android.os.Message msg) {
		// Codes of 100 and above are left to the base class alone. Smaller codes record the
		// caller; for example, a message with what 1 makes back return to PackectFrag.
		if (msg.what < 100) {
			comeFrom = msg.what;
		}
		return super.handleMessage(msg);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			goback();
			break;

		}
		// Returns false even for the back key, so the key is not reported as consumed.
		return false;

	}

	public void goback() {
		// Codes 0 to 8 each map to one fragment. Any other stored code, from 9 to 99, makes back
		// do nothing.
		if (comeFrom == 0) {
			startFragment(new BuoyFrag());
		}
		if (comeFrom == 1) {
			startFragment(new PackectFrag());
		}
		if (comeFrom == 2) {
			startFragment(new NewsCenterFrag());
		}
		if (comeFrom == 3) {
			startFragment(new BuoyMZPayFrag());
		}

		if (comeFrom == 4) {
			startFragment(new BuoyBindFrag());
		}
		if (comeFrom == 5) {
			startFragment(new BuoyUpgradeFrag());
		}
		if (comeFrom == 6) {
			startFragment(new BuoyChangePsdFrag());
		}
		if (comeFrom == 7) {
			startFragment(new BuoyPayRecordFrag());
		}
		if (comeFrom == 8) {
			startFragment(new BuoyAgreementFrag());
		}
	}

	@Override
	public void onClick(View v) {
		// Each branch compares the clicked view against ids looked up by resource name on every
		// click.
		if (v.getId() == Helper.getResId(activity, "img_back")
				|| v.getId() == Helper.getResId(activity, "lin_back")) {
			goback();
		} else if (v.getId() == Helper.getResId(activity, "txt_exit")) {
			activity.finish();
		}

		else if (v.getId() == Helper.getResId(activity, "img_userimage")) {
			startFragment(new BuoyFrag());
		} else if (v.getId() == Helper.getResId(activity, "lin_smrz")
				|| v.getId() == Helper.getResId(activity, "img_smrz")
				|| v.getId() == Helper.getResId(activity, "txt_smrz")) {
			// 当前已是实名认证页面，不做处理
		} else if (v.getId() == Helper.getResId(activity, "lin_lb")
				|| v.getId() == Helper.getResId(activity, "img_lb")
				|| v.getId() == Helper.getResId(activity, "txt_lb")) {
			PackectFrag packectFrag = new PackectFrag();

			// The new fragment receives code 5 through its handler before startFragment shows it.
			packectFrag.handler.sendEmptyMessage(5);

			startFragment(packectFrag);
		} else if (v.getId() == Helper.getResId(activity, "lin_xx")
				|| v.getId() == Helper.getResId(activity, "img_xx")
				|| v.getId() == Helper.getResId(activity, "txt_xx")) {
			// Clearing sdk.hasMsg keeps showNews from showing the marker again when this screen is
			// reopened.
			txt_news_num.setVisibility(View.GONE);
			sdk.hasMsg = false;
			NewsCenterFrag newsCenterFrag = new NewsCenterFrag();

			newsCenterFrag.handler.sendEmptyMessage(5);

			startFragment(newsCenterFrag);
		}
	}
}
