/*
 * Shows an account center for the floating button: it picks a layout by screen orientation, binds
 * the views, and loads a web page into a WebView with the current account's name, id, balance and
 * game id in the query string. A JavaScript bridge lets that page read account fields and trigger
 * actions back in the app. Labels, the VIP icon and click routing all depend on two account
 * fields: isauto (1 or 0) and bstatus (the strings "true" or "false"). Each click opens another
 * fragment, first sending it an empty message with a code number. The fragment shares state with
 * the rest of the SDK through fields on sdk such as hasMsg, mzbalance and the account.
 */
package zty.sdk.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.activity.LoginActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.listener.selMZbalanceListener;
import zty.sdk.model.MZbalance;
import zty.sdk.utils.DialogUtil;
import zty.sdk.utils.Helper;
import zty.sdk.utils.ShowVipUtil;
import zty.sdk.utils.Util_G;

/**
 * Also acts as the activity's key listener, so the back key goes through onKeyDown rather than
 * straight to the activity.
 */
public class BuoyFrag extends BaseFragment implements View.OnClickListener,
		LoginActivity.LKeyListener {
	private TextView txt_usn, txt_userid, txt_MZBSel, txt_upgrade, txt_changepsd,
			txt_otherusn, txt_payrecord, txt_smrz, txt_lb, txt_xx, txt_ver,
			txt_news_num,txt_exit;
	private ImageView img_bt_pay, img_back, img_lb, img_xx, img_smrz,img_userimage,img_vip;
	private LinearLayout lin_smrz, lin_lb, lin_xx, lin_back;
	private RelativeLayout lin_upgrade, lin_changepsd, lin_otherusn,
			lin_payrecord;
	/**
	 * Holds the last message code below 100 received by handleMessage; goback uses it to decide
	 * where back leads.
	 */
	private int comeFrom;
	/**
	 * Assigned in initData.
	 */
	public WindowManager windowManager;

	/**
	 * Comes from the layout lookup in initView; initData skips all web setup when the layout has
	 * no such view.
	 */
	private WebView webView1;
	
	
	/**
	 * Any orientation other than landscape, including an undefined one, gets the portrait layout.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = null;
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mView = inflater.inflate(
					Helper.getLayoutId(activity, "personal_center2"), container,
					false);
		} else {
			mView = inflater.inflate(
					Helper.getLayoutId(activity, "personal_center_port"),
					container, false);
		}
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run first, because initData writes into the views and the WebView that
		// initView looks up.
		initView();
		initData();
	}

	private void initData() {
		if (webView1!= null) {
			String username;
			// Uses update_username when it is non-empty and otherwise falls back to usn; for
			// example, an update_username of "" gives usn.
			if(sdk.account.getUpdate_username()==null || sdk.account.getUpdate_username().equals("")){
				username = sdk.account.getUsn();
			}else{
				if(TextUtils.isEmpty(sdk.account.getUpdate_username())){
					username = sdk.account.getUsn();
				}else{
					username = sdk.account.getUpdate_username();
				}
			}

			// The name is URL-encoded, but the other values are appended as they are. The balance
			// is whatever sdk.mzbalance holds at this moment; the query further down changes that
			// field only when its success callback runs.
			String userCenterUrl = "https://gm.buoy.example:8080/sdk/param/SdkBuoy/userCenter.html?username="+ Uri.encode(username) + "&userid="+ sdk.account.getUserid() + "&useracount="+ sdk.mzbalance + "&gameid="
					+ sdk.gameId;
			Log.d("TAG", "+++++++++++++++++++++++++++userCenter++++++++++++++++++++++++++++++"+userCenterUrl);
			webView1.loadUrl(userCenterUrl);
			
			webView1.getSettings().setJavaScriptEnabled(true);
			webView1.getSettings().setDomStorageEnabled(true);
			webView1.getSettings().setUseWideViewPort(true);
			webView1.getSettings().setLoadWithOverviewMode(true);
			
			//编码方式
			webView1.getSettings().setDefaultTextEncodingName("UTF-8");
			//缓存
			webView1.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			//缓存方式
			webView1.getSettings().setAppCacheEnabled(true);
			webView1.getSettings().setDomStorageEnabled(true);
			
			// Setting a WebViewClient keeps links the page opens inside this WebView instead of
			// handing them to another app.
			webView1.setWebChromeClient(new WebChromeClient());
			webView1.setWebViewClient(new WebViewClient() {
			});
			// Page scripts reach the Contact methods through the global name ContactJS.
			webView1.addJavascriptInterface(new Contact() , "ContactJS");

		} else {
			Log.d("TAG", "webVie===null");
		}

		Util_G.debug_i("test", "查询一下拇指币余额");
		// On success the balance is stored on sdk and the label is rewritten; on failure only a
		// toast with the server's text is shown.
		sdk.selMZbalance(sdk.account.getUsn(), new selMZbalanceListener() {

			@Override
			public void selMZbalanceSuccess(Object obj) {
				MZbalance MZB = (MZbalance) obj;
				sdk.mzbalance = MZB.getMz_balance();
				txt_MZBSel.setText("我的拇指币：" + sdk.mzbalance);
				Util_G.debug_i("test", "查询成功");
			}

			@Override
			public void selMZbalanceFailure(int errorCode, String errorInfo) {
				sdk.makeToast(errorInfo);
			}
		});
		// The unread badge is only ever shown here, never hidden; clicking the messages entry
		// hides it.
		if (sdk.hasMsg) {
			txt_news_num.setVisibility(View.VISIBLE);
		}
		windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		txt_ver.setText("V4.1.3.1");
		if (!sdk.account.getUsn().equals(null)) {
			if (sdk.account.getUpdate_username() == null || sdk.account.getUpdate_username().equals("")) {
				txt_usn.setText(sdk.account.getUsn());
			}else{
				txt_usn.setText(sdk.account.getUpdate_username());
			}
		}
		// This runs right away with the balance already held, so the success callback above can
		// replace this text later with a different prefix.
		txt_MZBSel.setText("拇指余额：" + sdk.mzbalance);

		if (sdk.account != null) {
			txt_userid.setText(sdk.account.getUserid());

			// For isauto 1, both bstatus values get the same label, and the change-password entry
			// is greyed out. For isauto 0, the label depends on bstatus. Any other combination
			// leaves the layout's own text.
			if (sdk.account.getIsauto() == 1) {
				if (sdk.account.getIsauto() == 1
						&& sdk.account.getBstatus().equals("false")) {
					txt_upgrade.setText("账号升级");
				} else if (sdk.account.getIsauto() == 1
						&& sdk.account.getBstatus().equals("true")) {
					txt_upgrade.setText("账号升级");
				}
				txt_changepsd.setTextColor(activity.getResources().getColor(
						Helper.getResColor(activity, "huise")));
			}
			if (sdk.account.getIsauto() == 0) {

				if (sdk.account.getIsauto() == 0
						&& sdk.account.getBstatus().equals("true")) {
					txt_upgrade.setText("已绑定");
				}
				if (sdk.account.getIsauto() == 0
						&& sdk.account.getBstatus().equals("false")) {
					txt_upgrade.setText("未绑定");
				}
			}
		}
		showVip();
	}

	/**
	 * 根据账号类型显示Vip等级
	 */
	private void showVip() {
		// Only isauto values 0 and 1 set an icon; any other value leaves img_vip as the layout
		// defines it.
		if(sdk.account.getIsauto() == 0){
			ShowVipUtil.zsvip_level(sdk.account.getVip_level(), activity, img_vip);
		}
		if(sdk.account.getIsauto() == 1){
			ShowVipUtil.fzsvip_level(sdk.account.getVip_level(), activity, img_vip);
		}
		
	}

	/**
	 * Resolves every view by its resource name through Helper, so each name must exist in both
	 * orientation layouts.
	 */
	private void initView() {
		txt_news_num = findViewById(Helper.getResId(activity,
				"txt_news_num"));
		txt_exit = findViewById(Helper.getResId(activity,"txt_exit"));
		img_vip = findViewById(Helper.getResId(activity, "img_vip"));
		lin_lb = findViewById(Helper.getResId(activity, "lin_lb"));
		img_lb = findViewById(Helper.getResId(activity, "img_lb"));
		txt_lb = findViewById(Helper.getResId(activity, "txt_lb"));
		lin_xx = findViewById(Helper.getResId(activity, "lin_xx"));
		img_xx = findViewById(Helper.getResId(activity, "img_xx"));
		txt_xx = findViewById(Helper.getResId(activity, "txt_xx"));
		lin_smrz = findViewById(Helper.getResId(activity, "lin_smrz"));
		img_smrz = findViewById(Helper.getResId(activity, "img_smrz"));
		txt_smrz = findViewById(Helper.getResId(activity, "txt_smrz"));
		img_back = findViewById(Helper.getResId(activity, "img_back"));
		lin_back = findViewById(Helper.getResId(activity, "lin_back"));
		img_userimage = findViewById(Helper.getResId(activity, "img_userimage"));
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

		txt_usn = findViewById(Helper.getResId(activity, "txt_usn"));
		txt_userid = findViewById(Helper.getResId(activity,
				"txt_userid"));
		txt_MZBSel = findViewById(Helper.getResId(activity,
				"txt_MZBsel"));
		img_bt_pay = findViewById(Helper.getResId(activity,
				"img_bt_pay"));

		txt_upgrade = findViewById(Helper.getResId(activity,
				"txt_upgrade"));
		txt_changepsd = findViewById(Helper.getResId(activity,
				"txt_changepsd"));
		txt_otherusn = findViewById(Helper.getResId(activity,
				"txt_otherusn"));
		txt_payrecord = findViewById(Helper.getResId(activity,
				"txt_payrecord"));
		txt_ver = findViewById(Helper.getResId(activity, "txt_ver"));
		lin_upgrade = findViewById(Helper.getResId(activity,
				"lin_upgrade"));
		lin_changepsd = findViewById(Helper.getResId(activity,
				"lin_changepsd"));
		lin_otherusn = findViewById(Helper.getResId(activity,
				"lin_otherusn"));
		lin_payrecord = findViewById(Helper.getResId(activity,
				"lin_payrecord"));

		webView1 = findViewById(Helper.getResId(activity, "webView1"));
		txt_exit.setOnClickListener(this);
		img_bt_pay.setOnClickListener(this);
		txt_usn.setOnClickListener(this);
		txt_MZBSel.setOnClickListener(this);
		txt_upgrade.setOnClickListener(this);
		txt_changepsd.setOnClickListener(this);
		txt_otherusn.setOnClickListener(this);
		lin_upgrade.setOnClickListener(this);
		lin_changepsd.setOnClickListener(this);
		lin_otherusn.setOnClickListener(this);
		lin_payrecord.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		// Ids are resolved from names on every click and compared in order; the first match wins.
		int viewId = view.getId();
		if (viewId == Helper.getResId(activity, "img_back")
				|| viewId == Helper.getResId(activity, "lin_back")) {
			// Back steps through the page history first and closes the activity only when there is
			// nothing left to go back to.
			if(webView1.canGoBack()){
				webView1.goBack();
			}else{
				activity.finish();
			}
		} else if (viewId == Helper.getResId(activity, "txt_exit")) {
			activity.finish();
		} else if (viewId == Helper.getResId(activity, "img_zxtw")) {
			OnlineQFrag ofg = new OnlineQFrag();
			// The code number is delivered to the new fragment's handler before it is started;
			// what each number means is decided by that fragment.
			ofg.handler.sendEmptyMessage(1);
			startFragment(ofg);
		} else if (viewId == Helper.getResId(activity, "img_bt_pay")) {
			 BuoyMZPayFrag 	mzpfg = new BuoyMZPayFrag();
			 mzpfg.handler.sendEmptyMessage(13);
			 startFragment(mzpfg);
		} else if (viewId == Helper.getResId(activity, "lin_payrecord")
				|| viewId == Helper.getResId(activity, "txt_payrecord")) {
			//支付记录
			BuoyPayRecordFrag pr = new BuoyPayRecordFrag();
			pr.handler.sendEmptyMessage(13);
			startFragment(pr);
		} else if (viewId == Helper.getResId(activity, "lin_upgrade")
				|| viewId == Helper.getResId(activity, "txt_upgrade")) {
			//绑定手机
			if (sdk.account.getIsauto() == 1
					&& sdk.account.getBstatus().equals("false")) {
				BuoyBindFrag bfg = new BuoyBindFrag();
				bfg.handler.sendEmptyMessage(7);
				startFragment(bfg);
			}
			if (sdk.account.getIsauto() == 1
					&& sdk.account.getBstatus().equals("true")) {
				BuoyUpgradeFrag upgra = new BuoyUpgradeFrag();
				upgra.handler.sendEmptyMessage(9);
				startFragment(upgra);
			}

			if (sdk.account.getIsauto() == 0) {
				if (sdk.account.getIsauto() == 0
						&& sdk.account.getBstatus().equals("true")) {
					txt_upgrade.setText("已绑定");
				}
				if (sdk.account.getIsauto() == 0
						&& sdk.account.getBstatus().equals("false")) {
					BuoyBindFrag bfg = new BuoyBindFrag();
					bfg.handler.sendEmptyMessage(8);
					startFragment(bfg);
				}
			}
		} else if (viewId == Helper.getResId(activity, "lin_changepsd")
				|| viewId == Helper.getResId(activity, "txt_changepsd")) {
			//修改密码
			if (sdk.account.getIsauto() == 0) {
				BuoyChangePsdFrag bcpf = new BuoyChangePsdFrag();
				bcpf.handler.sendEmptyMessage(4);
				startFragment(bcpf);
			} else {
				DialogUtil.DialogCallBack[] callBacks=getCallBacks(1);
				DialogUtil.showNormalDialog(activity, getResources().getString(Helper.getResStr(activity, "bind_dialog_notice_str")), callBacks,2);
			}
		} else if (viewId == Helper.getResId(activity, "lin_otherusn")
				|| viewId == Helper.getResId(activity, "txt_otherusn")) {
			//其他账号
			sdk.is_MZBsel = false;
			sdk.isBuoyChange = true;
			DialogUtil.DialogCallBack[] callBacks=getCallBacks(2);
			DialogUtil.showNormalDialog(activity, getResources().getString(Helper.getResStr(activity, "buoy_change_dialog_notice_str")), callBacks,1);
		} else if (viewId == Helper.getResId(activity, "lin_smrz")
				|| viewId == Helper.getResId(activity, "img_smrz")
				|| viewId == Helper.getResId(activity, "txt_smrz")) {
			//实名认证
			BuoyRealNameFrag rn = new BuoyRealNameFrag();
			rn.handler.sendEmptyMessage(0);
			startFragment(rn);
		} else if (viewId == Helper.getResId(activity, "lin_lb")
				|| viewId == Helper.getResId(activity, "img_lb")
				|| viewId == Helper.getResId(activity, "txt_lb")) {
			//游戏礼包
			PackectFrag packFrag = new PackectFrag();
			packFrag.handler.sendEmptyMessage(2);
			startFragment(packFrag);
		} else if (viewId == Helper.getResId(activity, "lin_xx")
				|| viewId == Helper.getResId(activity, "img_xx")
				|| viewId == Helper.getResId(activity, "txt_xx")) {
			//消息
			txt_news_num.setVisibility(View.GONE);
			sdk.hasMsg = false;
			NewsCenterFrag newsCenterFrag = new NewsCenterFrag();
			newsCenterFrag.handler.sendEmptyMessage(3);
			startFragment(newsCenterFrag);
		}

	}

	private void goback() {
		Util_G.debug("------------------" + comeFrom);
		// comeFrom 1 returns to the gift-pack screen, and 0 or 23 closes the activity; any other
		// value makes back do nothing.
		if (comeFrom == 1) {
			startFragment(new PackectFrag());
		} else if (comeFrom == 0) {
			activity.finish();
		} else if (comeFrom == 23) {
			activity.finish();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Only codes below 100 are taken as the origin; every message still goes on to the base
		// handler.
		if (msg.what < 100) {
			comeFrom = msg.what;
		}
		return super.handleMessage(msg);
	}

	/**
	 * Returns a two-element array: index 0 runs the chosen action, and index 1 does nothing.
	 * Action 1 opens binding or upgrade by bstatus. Action 2 resets comeFrom to 0, removes the
	 * floating view, closes the activity and then reports logout.
	 */
	private DialogUtil.DialogCallBack[] getCallBacks(final int action){
		DialogUtil.DialogCallBack[] callBacks={null,null};
		DialogUtil.DialogCallBack callBack1=new DialogUtil.DialogCallBack() {
			@Override
			public void callBack() {
				if(action==1){
					if (sdk.account.getBstatus().equals("false")) {
						// Unlike the click path, this binding screen is started without a code
						// message.
						startFragment(new BuoyBindFrag());
					}
					if (sdk.account.getBstatus().equals("true")) {
						BuoyUpgradeFrag upgra = new BuoyUpgradeFrag();
						upgra.handler.sendEmptyMessage(9);
						startFragment(upgra);
					}
				}
				if(action==2){
					sdk.info.setComeFrom(0);
					Util_G.debug("监控跟踪悬浮按钮切换账号回调方法");
					// The floating view is removed before the activity finishes and before logout
					// listeners hear about it.
					sdk.floatManager.removeView();
					activity.finish();
					sdk.notifyLogoutSuccess();
					Util_G.debug("切换账号成功");
				}
				
			}
		};
		DialogUtil.DialogCallBack callBack2=new DialogUtil.DialogCallBack() {
			@Override
			public void callBack() {

			}
		};
		callBacks[0]=callBack1;
		callBacks[1]=callBack2;
		return callBacks;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false in every case, so the back key is never reported as handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goback();
		}
		return false;
	}

	
	
	//定义JavaScript接口对象
	private class Contact{
		@JavascriptInterface
        public void getMessagesNum(){
			activity.runOnUiThread(new Runnable() {
			    public void run() {
			    	// Sets the shared flag as well, so the badge is still shown when this screen
			    	// is built again.
			    	sdk.hasMsg = true;
					txt_news_num.setVisibility(View.VISIBLE);
			    }
			});
			
        }

        @JavascriptInterface
        public String getUserAccountId(){
            return sdk.account.getUserid();
        }
        @JavascriptInterface
        public String getUsername() {
        	return sdk.account.getUsn();
		}
        @JavascriptInterface
        public String getPassword() {
        	return sdk.account.getPsd();
		}
        
        @JavascriptInterface
        public String getGameId() {
        	return sdk.gameId;
		}
        
        @JavascriptInterface
		public String getPhoneNum(){
        	// Gives the page an empty string instead of null when no phone number is stored.
        	String phoneNum ="";
        	if(sdk.account.getPnum()!= null){
        		phoneNum = sdk.account.getPnum();
        	}
			return phoneNum;
			
		}
        @JavascriptInterface
		public String getGameAccountInfo(){
        	// If a put throws, the method still returns the JSON built so far; with a failure on
        	// the first key that is "{}".
        	JSONObject jsobj = new JSONObject();
        	try {
        		jsobj.put("device_id", sdk.deviceId);
        		jsobj.put("packet_id", sdk.packetId);
        		jsobj.put("game_id", sdk.gameId);
        		jsobj.put("ver", "4.1.3.1");
        		jsobj.put("login_account", sdk.account.getUsn());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsobj.toString();
		}
        @JavascriptInterface
        public String getGameAccountUpdate() {
        	JSONObject jsobj = new JSONObject();
        	try {
        		jsobj.put("game_id", sdk.gameId);
        		jsobj.put("ver", "4.1.3.1");
        		jsobj.put("user_id", sdk.account.getUserid());
        		jsobj.put("old_username", sdk.account.getUsn());
        		jsobj.put("old_password", sdk.account.getPsd());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsobj.toString();
		}
        @JavascriptInterface
        public String getIsUpgrade() {
			// Maps the account to a code for the page: isauto 1 gives "3" whatever bstatus holds.
			// Otherwise "true" gives "1" and anything else gives "2"; for example, isauto 0 with
			// "false" gives "2".
			String isupgrade = sdk.account.getBstatus();
        	if(sdk.account.getIsauto() ==1){
        		isupgrade = "3";
        	}else if(isupgrade.equals("true")){
        		isupgrade = "1";
        	}else{
        		isupgrade = "2";
        	}
			return isupgrade;
		}
        
        @JavascriptInterface
        public void setUpgraded(String phoneNum){
        	sdk.account.setIsauto(0);
        	sdk.account.setBstatus("true");
        	sdk.account.setPnum(phoneNum);
        }
        @JavascriptInterface
        public void changeUser() {
        	activity.runOnUiThread(new Runnable() {
			    public void run() {
			    	sdk.info.setComeFrom(0);
					sdk.is_MZBsel = false;
					sdk.isBuoyChange = true;
					DialogUtil.DialogCallBack[] callBacks=getCallBacks(2);
					DialogUtil.showNormalDialog(activity, getResources().getString(Helper.getResStr(activity, "buoy_change_dialog_notice_str")), callBacks,1);
			    }
			});
			
        }
        @JavascriptInterface
        public void mzPay() {
        	BuoyMZPayFrag 	mzpfg = new BuoyMZPayFrag();
       	 	mzpfg.handler.sendEmptyMessage(13);
       	 	startFragment(mzpfg);
		}
        @JavascriptInterface
        public void payRecord() {
			//支付记录
			BuoyPayRecordFrag pr = new BuoyPayRecordFrag();
			pr.handler.sendEmptyMessage(13);
			startFragment(pr);
		}
    }
	
}
