/*
 * Runs the screen that registers or logs in an account with no user input. On activity creation it
 * picks credentials, either generated or taken from sdk.info, fills the status views, and posts a
 * delayed message that starts the request. The value of sdk.info.getType() picks the path: 0 calls
 * sdk.register and 1 calls sdk.login. The autoLogin flag is checked before the request and again
 * in each success callback, so a tap on the switch views can stop the flow. Success saves the
 * account, clears the back stack, shows WelcomeLoginFrag and notifies the SDK. Failure copies the
 * credentials back into sdk.info with error 1 and opens the manual login or register fragment.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.playmad.ads.gtch.google.com.playmadsdk.PlayMad;

import java.util.Date;

import zty.sdk.activity.LoginActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.listener.LoginListener;
import zty.sdk.listener.RegisterListener;
import zty.sdk.model.NativeAccountInfor;
import zty.sdk.model.UserInfo;
import zty.sdk.paeser.RegisterParser;
import zty.sdk.utils.DialogUtil;
import zty.sdk.utils.Helper;
import zty.sdk.utils.LocalStorage;
import zty.sdk.utils.Util_G;

/**
 * Implements LoginActivity.LKeyListener, whose onKeyDown below decides whether a key press is
 * consumed while this screen is up.
 */
public class LoginUitlFrag extends BaseFragment  implements LoginActivity.LKeyListener{
    private String usnStr;
    private String psdStr;
    private TextView txt_username,txt_admin_welcome,txt_Tologin;
	private ImageView  image_you_or_vip,image_hh;
	/**
	 * Gate for the whole automatic flow. quickRegist sets it to true, and only a click in
	 * onClickListener with no pending request clears it. Once it is false, handleMessage, doLogin,
	 * welLogin, welRegister and both success callbacks return early.
	 */
	private boolean autoLogin = true;
	/**
	 * True only when type is 0 and sdk.info held neither a stored username nor a stored password,
	 * so the generated credentials are used. It hides the welcome name and the switch views, and
	 * it is passed to sdk.register.
	 */
	private boolean isAuto = false;
	/**
	 * Message code that beginLogin posts and handleMessage matches.
	 */
	private int ORDER_AUTOLOGIN = 100;
	/**
	 * Copied from sdk.info.getType(): 0 registers and 1 logs in. Any other value leaves the status
	 * text unset, and doLogin then does nothing.
	 */
	private int type = 0;
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(Helper.getLayoutId(activity, "start_main"), 
				container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The order matters: quickRegist sets usnStr, type and isAuto, which init and show both
		// read.
		quickRegist();
		init();
		show();

	}

	private void init() {
		txt_admin_welcome = findViewById( Helper.getResId(activity,"txt_admin_welcome"));
		// Shows the chosen username, but the name is hidden for a freshly generated account.
		txt_admin_welcome.setText(usnStr);
		if (isAuto) {
			txt_admin_welcome.setVisibility(View.GONE);
		}
		txt_username = findViewById(Helper.getResId(activity,"txt_username"));
		image_you_or_vip = findViewById(Helper.getResId(activity,"image_you_or_vip"));
		image_hh = findViewById(Helper.getResId(activity,"imageView2"));
		txt_Tologin = findViewById(Helper.getResId(activity, "txt_Tologin"));
		// Both views share one listener, which either cancels the pending request or leaves the
		// automatic flow.
		image_hh.setOnClickListener(onClickListener);
		txt_Tologin.setOnClickListener(onClickListener);
	}
	
	private void show() {
		// Records the current epoch time in milliseconds under "login_time" each time the screen
		// is shown.
		LocalStorage.getInstance(getActivity()).putLong("login_time", new Date().getTime());
		if (type == 0) {
			if (isAuto) {
				txt_username.setText("正在为您生成账号...");
				txt_Tologin.setVisibility(View.GONE);
				image_hh.setVisibility(View.GONE);
			}else{
				txt_username.setText("正在注册...");
			}
		}
		if (type == 1) {
			txt_username.setText("正在登录...");
		}
		// The badge follows the previously saved account: getIsauto 0 uses the zsvip images and 1
		// uses the fzsvip images. With no saved account, both switch views are hidden.
		if (sdk.account != null) {
			if (sdk.account.getIsauto() == 0) {
				zsvip_level();
			}
			if (sdk.account.getIsauto() == 1) {
				fzsvip_level();
			}
		}else{
			txt_Tologin.setVisibility(View.GONE);
			image_hh.setVisibility(View.GONE);
		}
		// Runs last, once the views are bound, because handleMessage touches txt_Tologin and
		// image_hh.
		beginLogin();
	}


	/**
	 * Generates a fresh "mz" + randomDigits(9) username and a randomDigits(8) password, which readLoginInfo() may then
	 * replace with the ones stored in sdk.info.
	 */
	protected void quickRegist() {
		// If randomDigits(9) yields nine digits, the username is "mz" followed by those digits,
		// eleven characters in all.
		usnStr = "mz" + GameSDK.randomDigits(9);
		psdStr = GameSDK.randomDigits(8);
		autoLogin=true;
		readLoginInfo();
	}
	
	public void beginLogin()
	{
		// This is true on the first call, since quickRegist sets it just before. The 2000 ms delay
		// gives the user a window to tap a switch view before any request starts.
		if (autoLogin==true)
		{
			Util_G.debug_i("LINILQTEST","要执行自动登录咯，对话框！！");
			handler.sendEmptyMessageDelayed(ORDER_AUTOLOGIN, 2000);
		}
	}

	/**
	 * Puts the server's login account and the local password into sdk.info so that SaveUsnpsdFrag
	 * can read them.
	 */
	private void save(UserInfo info) {
		SaveUsnpsdFrag save = new SaveUsnpsdFrag();
		sdk.info.setUsnStr(info.getLoginAccount());
		sdk.info.setPsdStr(psdStr);
		startFragment(save);
	}
	
	
	View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// While a request is in flight, a tap only cancels it and clears sdk.mRequest, and
			// autoLogin is left unchanged. With no pending request, the tap stops the automatic
			// flow and opens QStartFrag.
			if (sdk.mRequest != null) {
				sdk.mRequest.cancelTask();
				sdk.mRequest = null;
			}else{
				autoLogin = false;
				txt_Tologin.setVisibility(View.GONE);
				image_hh.setVisibility(View.GONE);
				startFragment(new QStartFrag());
			}
		}
	};

    
	/**
	 * isFromQQ matters only on the login path; registration ignores it.
	 */
	public void doLogin(boolean isFromQQ)
	{
		if (autoLogin==false) {
			Util_G.debug("---------------停止---------------");
			return;
		}
		
		if (type == 0) {
			Util_G.debug("---------------你点的注册，账号是："+usnStr);
			welRegister();
		}else if (type == 1){
			Util_G.debug("---------------你点的登录，账号是："+usnStr);
			Util_G.debug("------------------"+isFromQQ);
			welLogin(isFromQQ);
		}
	}
	

	
	private void welLogin(boolean isFromQQ) {
		if (autoLogin==false) {
			Util_G.debug("---------------停止---------------");
			return;
		}
		
		// The callbacks below may run after the user has tapped away, so each one rechecks
		// autoLogin or resets state itself.
		sdk.login(usnStr, psdStr, new LoginListener() {
			
			@Override
			public void onLoginSuccess(final UserInfo info) {
				// A tap between sending the request and its reply sets autoLogin to false, and the
				// result is then dropped without saving or navigating.
				if (autoLogin==false) {
					Util_G.debug("---------------停止---------------");
					return;
				}
				
				Util_G.debug("悬浮按钮开关标志："+info.getHoverFlag());
				// Stores the hover-button and report-registration flags from the response on the
				// shared sdk object.
				sdk.isHoverFlag = info.getHoverFlag();
				sdk.isReportReg = info.getIsReportReg();
				
				Util_G.debug("++++++++链接地址++++++"+info.toString());

				PlayMad.getInstance().sendSigninEvent("login", 1);
				// This report fires only when sendJRTTFlag is the string "1".
				if(sdk.sendJRTTFlag.equals("1")) {
					RegisterParser.getInstance().gameReportHelperOnEvent(activity);
				}
				GameSDK.zsyLoginReport(info.getLoginAccount(),info.getUserId()+"");
				// The saved record takes its password from the local psdStr, not from the
				// response. The other fields come from the server's UserInfo.
				NativeAccountInfor infor = new NativeAccountInfor();
				infor.setBstatus(info.getB_status());
				infor.setUsn(info.getLoginAccount());
				infor.setPsd(psdStr);

				infor.setPnum(info.getPnum());
				infor.setBstatus(info.getB_status());
				infor.setIsauto(info.getIsAuto());
				infor.setVip_level(Integer.toString(info.getVip_level()));
				infor.setUserid(String.valueOf(info.getUserId()));
				infor.setUpdate_username(info.getUPDATE_LOGIN_ACCOUNT());
				sdk.noturl = info.getNoturl();
				sdk.saveLoginAccount(infor);

				final WelcomeLoginFrag welcome = new WelcomeLoginFrag();

				// getActivity can be null if the fragment is detached by the time the callback
				// runs. In that case the back stack is left as it is, and WelcomeLoginFrag is
				// still started.
				if (getActivity() != null) {
					// clear the whole back stack
					getActivity().getSupportFragmentManager().popBackStack(
							null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}
				
				startFragment(welcome);
				// Marks the SDK as logged in, remembers the account under "usn", then passes the
				// timestamp, account, user id and sign to the SDK's success notification.
				sdk.setLoginedSign(true);
				LocalStorage.getInstance(activity).putString("usn", info.getLoginAccount());
				sdk.notifyLoginSuccess(info.getTimestamp(),info.getLoginAccount(),
						info.getUserId(), info.getSign());
			}
			
			@Override
			public void onFailure(int code, String msg) {
				// Hands the attempted credentials and error flag 1 to LoginFrag through sdk.info,
				// so the manual screen can show them.
				DialogUtil.closeProgressDialog();
				sdk.makeToast(msg);
				LoginFrag loginFrag = new LoginFrag();
				sdk.info.setPsdStr(psdStr);
				sdk.info.setUsnStr(usnStr);
				sdk.info.setError(1);
				startFragment(loginFrag);
			}
		}, activity,isFromQQ);
	}
	
	private void welRegister() {
		if (autoLogin==false) {
			Util_G.debug("---------------停止---------------");
			return;
		}
		
		// isAuto tells sdk.register whether the credentials were generated here or supplied
		// earlier.
		sdk.register(usnStr, psdStr, new RegisterListener() {
			
			@Override
			public void onRegisterSuccess(final UserInfo info) {
				if (autoLogin==false) {
					Util_G.debug("---------------停止---------------");
					return;
				}

				// On registration, the signup event and all five RegisterParser reports fire
				// without any flag check. Both the register and the login reports then go to
				// GameSDK.
				PlayMad.getInstance().sendSignupEvent("register", 1);
				RegisterParser.getInstance().gameReportHelperRegister(activity);
				RegisterParser.getInstance().GDTActionRegister(activity);
				RegisterParser.getInstance().GismSDKRegister(activity);
				RegisterParser.getInstance().TurboAgentRegister(activity);
				RegisterParser.getInstance().BaiduActionRegister(activity);
				GameSDK.zsyReportRegist(info.getLoginAccount(),info.getUserId()+"");
				GameSDK.zsyLoginReport(info.getLoginAccount(),info.getUserId()+"");

				// Clears the phone name in sdk.info after a successful registration.
				sdk.info.setPhoneName("");
				Util_G.debug("悬浮按钮开关标志："+info.getHoverFlag());
				sdk.isHoverFlag = info.getHoverFlag();
				
				final NativeAccountInfor infor = new NativeAccountInfor();
				infor.setIsauto(info.getIsAuto());
				infor.setUsn(info.getLoginAccount());
				infor.setPsd(psdStr);
				infor.setBstatus(info.getB_status());
				infor.setVip_level(Integer.toString(info.getVip_level()));
				infor.setUserid(String.valueOf(info.getUserId()));
				sdk.saveLoginAccount(infor);
				// save starts SaveUsnpsdFrag before the back stack is cleared and the welcome
				// fragment is started.
				save(info);

				final WelcomeLoginFrag welcome = new WelcomeLoginFrag();
					
				if (getActivity() != null) {
					// clear the whole back stack
					getActivity().getSupportFragmentManager().popBackStack(
							null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}
				
				startFragment(welcome);
				sdk.setLoginedSign(true);
				LocalStorage.getInstance(activity).putString("usn", info.getLoginAccount());
				sdk.notifyLoginSuccess(info.getTimestamp(),info.getLoginAccount(),
						info.getUserId(), info.getSign());
			}
			
			@Override
			public void onFailure(int code, String msg) {
				// Mirrors the login failure path, but opens RegistFrag and does not close the
				// progress dialog.
				sdk.makeToast(msg);
				RegistFrag registFrag = new RegistFrag();
				sdk.info.setPsdStr(psdStr);
				sdk.info.setUsnStr(usnStr);
				sdk.info.setError(1);
				startFragment(registFrag);
			}
		}, activity, isAuto);
	}
	
	/**
	 * For type 1 the fields always come from sdk.info. For type 0, the stored values win when
	 * present; otherwise the generated pair is kept and isAuto is set. For any other type, the
	 * generated values stay and isAuto stays false.
	 */
	private void readLoginInfo() {
		type = sdk.info.getType();
		if (type == 0) {
			isAuto = true;
		    String  storedUsn = sdk.info.getUsnStr();
		    String  storedPsd = sdk.info.getPsdStr();
			// Either value being non-null is enough. If sdk.info holds usn "abc" and psd null,
			// both fields are replaced, so psdStr becomes null and isAuto becomes false.
			if (storedUsn!=null || storedPsd!=null) {
				this.usnStr = storedUsn;
				this.psdStr=storedPsd;
				this.isAuto = false;
			}
		}
		if (type == 1) {
			this.usnStr = sdk.info.getUsnStr();
			this.psdStr=sdk.info.getPsdStr();
		}
	}
	
	@Override
	public boolean handleMessage(
			Message msg) {
		// The autoLogin check drops the delayed message if the user tapped away within the 2000 ms
		// window. Passing false to doLogin selects the non-QQ login.
		if (msg.what == ORDER_AUTOLOGIN && autoLogin)
		{
			txt_Tologin.setVisibility(View.GONE);
			image_hh.setVisibility(View.GONE);
			
			doLogin(false);
		}
		// Every message, matched or not, is still passed on to the base class.
		return super.handleMessage(msg);
	}

	@Override
	public boolean onKeyDown(
			int keyCode, KeyEvent event) {
		// Only the first back-key event, with repeat count 0, is reported as handled. Repeated
		// events and other keys return false.
		if(keyCode== KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0) {
			return  true;
		}else { return  false; }

	}
	
	/**
	 * VIP badge for auto-generated accounts
	 */
	private void fzsvip_level(){
		// Each check is an independent string comparison, so the text "null" also maps to the
		// level 0 image. Any value outside "0" to "12" leaves the current image in place.
		Util_G.debug("---------------------------"+sdk.account.getVip_level());
		if (sdk.account.getVip_level().equals("0")|| sdk.account.getVip_level().equals("null")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_0")));
		}
		if (sdk.account.getVip_level().equals("1")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_1")));
		}
		if (sdk.account.getVip_level().equals("2")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_2")));
		}
		if (sdk.account.getVip_level().equals("3")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_3")));
		}
		if (sdk.account.getVip_level().equals("4")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_4")));
		}
		if (sdk.account.getVip_level().equals("5")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_5")));
		}
		if (sdk.account.getVip_level().equals("6")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_6")));
		}
		if (sdk.account.getVip_level().equals("7")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_7")));
		}
		if (sdk.account.getVip_level().equals("8")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_8")));
		}
		if (sdk.account.getVip_level().equals("9")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_9")));
		}
		if (sdk.account.getVip_level().equals("10")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_10")));
		}
		if (sdk.account.getVip_level().equals("11")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_11")));
		}
		if (sdk.account.getVip_level().equals("12")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "fzsvip_12")));
		}
	}
	
	/**
	 * Same mapping as fzsvip_level but with the zsvip images, used when getIsauto is 0.
	 */
	private void zsvip_level(){
		// A level of "5" selects the drawable named "zsvip_5"; values not listed leave the image
		// unchanged.
		if (sdk.account.getVip_level().equals("0") || sdk.account.getVip_level().equals("null")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_0")));
		}
		if (sdk.account.getVip_level().equals("1")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_1")));
		}
		if (sdk.account.getVip_level().equals("2")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_2")));
		}
		if (sdk.account.getVip_level().equals("3")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_3")));
		}
		if (sdk.account.getVip_level().equals("4")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_4")));
		}
		if (sdk.account.getVip_level().equals("5")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_5")));
		}
		if (sdk.account.getVip_level().equals("6")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_6")));
		}
		if (sdk.account.getVip_level().equals("7")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_7")));
		}
		if (sdk.account.getVip_level().equals("8")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_8")));
		}
		if (sdk.account.getVip_level().equals("9")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_9")));
		}
		if (sdk.account.getVip_level().equals("10")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_10")));
		}
		if (sdk.account.getVip_level().equals("11")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_11")));
		}
		if (sdk.account.getVip_level().equals("12")) {
			image_you_or_vip.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "zsvip_12")));
		}
	}
}
