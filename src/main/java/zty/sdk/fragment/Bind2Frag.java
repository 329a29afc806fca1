/*
 * Runs a phone-number bind or unbind screen. The mode comes from sdk.info.getComeFrom() when the
 * views are set up, and it decides which fields are shown and which server action the buttons use.
 * Requesting a code starts a countdown: one message per second is posted to handler and handled in
 * handleMessage, using the shared fields time and doneGetCode. Submitting is accepted only after a
 * code request has succeeded. A successful check then leads to a relogin, to a confirm dialog that
 * reopens this screen in mode 0, or to the payment choice screen.
 */
package zty.sdk.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zty.sdk.game.GameSDK;
import zty.sdk.listener.CheckSecretListener;
import zty.sdk.listener.IdentifyCodeListener;
import zty.sdk.listener.RequestCodeListener;
import zty.sdk.model.CheckSecretInfo;
import zty.sdk.model.IdentifyCode;
import zty.sdk.utils.DialogUtil;
import zty.sdk.utils.Helper;
import zty.sdk.utils.Rsa;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

public class Bind2Frag extends BaseFragment implements
		android.view.View.OnClickListener{

	private TextView textView2;
	private Button getCode;
	private Button submit;
	private EditText pnumEt;
	private EditText codeEt;
	private LinearLayout bind_phnum_layout;
	/**
	 * 自动确认回调
	 */
	private static int _LOGIN = 1;

	/**确认返回上一页回调**/
	private static int _BACK = 2;
	/**重发倒计时回调*/
	private static int _RESET = 3;

/**
 * Screen mode: 1 from login, 2 unbind, 3 from registration, and 0 after an unbind reopens the
 * screen (onClick and submitCode treat 0 like 1). Besides initView, handleMessage overwrites it
 * with any message whose what is below 5.
 */
private int comeFrom;
/**
 * Message id for one countdown tick; each one handled in handleMessage lowers time by one and
 * posts the next.
 */
public static final int ORDER_CountTime = 10;
public static final int NOTIFY_finish = 10;
	private TextView unbindText;
	/**
	 * Seconds left before the code button is restored; requestCode sets it to 120, sendOrderNext
	 * and the mode 3 success path set it to 0.
	 */
	private int time;
	private TextView regist_quick_tv,regist_quick_tv2;
	private String phnum;
	public IdentifyCode icode;
	/**
	 * Set to true only in the same success callback that stores icode, so checking it before
	 * submitCode keeps icode from being null there.
	 */
	private boolean doneGetCode=false;
	private boolean showQueck=false;
	/**
	 * showShow and showNum are only copied into sdk.info before leaving for SecretFrag or
	 * RegistFrag.
	 */
	private int showShow = 0;
	private int showNum = 1;
	private int initnum=3;
	private TextView txt_zcxy;
	private TextView checkBox2;
	private ImageView checkBox;
	private ImageView img_mz_logo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(Helper.getLayoutId(activity, "f_bind_2"),
				container, false);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();

	}

	private void initView() {
		checkBox = findViewById(Helper.getResId(activity, "checkBox1"));
		checkBox2=findViewById(Helper.getResId(activity, "checkBox2"));
		txt_zcxy=findViewById(Helper.getResId(activity, "txt_zcxy"));
			img_mz_logo = findViewById(Helper.getResId(activity, "img_mz_logo"));
			// When is_logo is "1", the logo and the agreement views are hidden for every mode.
			if (sdk.is_logo.equals("1")){
				img_mz_logo.setVisibility(View.GONE);
				checkBox.setVisibility(View.GONE);
				checkBox2.setVisibility(View.GONE);
				txt_zcxy.setVisibility(View.GONE);
			}
		Util_G.debug_i("LINILQTEST","comeFrom："+comeFrom);

		txt_zcxy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		getCode = findViewById(Helper.getResId(activity, "bind_getcode_bt"));


		submit = findViewById(Helper.getResId(activity, "bind_submit_bt"));
		pnumEt = findViewById(Helper.getResId(activity, "bind_phnum_et"));
		textView2 = findViewById(Helper.getResId(activity, "textView1"));
		pnumEt = findViewById(Helper.getResId(activity, "bind_phnum_et"));

		codeEt = findViewById(Helper.getResId(activity, "bind_code_et"));
		bind_phnum_layout = findViewById(Helper.getResId(activity, "bind_phnum_layout"));
		unbindText = findViewById(Helper.getResId(activity, "bind_unbind_notice_tv"));
		regist_quick_tv = findViewById(Helper.getResId(activity, "regist_quick_tv"));
		regist_quick_tv2 = findViewById(Helper.getResId(activity, "regist_quick_tv2"));
		regist_quick_tv.setVisibility(View.GONE);
		showQueck = sdk.info.isShowQueck();
		comeFrom = sdk.info.getComeFrom();
		Util_G.debug("---------cf"+comeFrom);
		if (!showQueck) {
			regist_quick_tv.setVisibility(View.GONE);
		}
		txt_zcxy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Removing pending ticks first means no countdown message is handled after the
				// agreement screen is opened.
				if (handler.hasMessages(ORDER_CountTime))
					handler.removeMessages(ORDER_CountTime);
			startFragment(new Agreement2Frag());
			}
		});
		regist_quick_tv2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				handler.removeMessages(ORDER_CountTime);
					GOTOSecret();
				}

		});

		getCode.setOnClickListener(this);
		submit.setOnClickListener(this);


		// Mode 2 unbinds the number already stored on the account, so the number field and
		// agreement views are hidden and the unbind notice is shown instead.
		if (comeFrom == 1) {//从登陆或者快速登陆过来
			bind_phnum_layout.setVisibility(View.VISIBLE);
			unbindText.setVisibility(View.GONE);
			submit.setBackgroundDrawable(this.getResources().getDrawable((Helper.getResDraw(activity,"btn_next"))));
		} else if (comeFrom == 2) {//从解绑字面方式登陆过来
			bind_phnum_layout.setVisibility(View.GONE);
			checkBox.setVisibility(View.GONE);
			checkBox2.setVisibility(View.GONE);
			txt_zcxy.setVisibility(View.GONE);
			unbindText.setVisibility(View.VISIBLE);
			submit.setBackgroundDrawable(this.getResources().getDrawable((Helper.getResDraw(activity,"btn_next"))));
		} else if (comeFrom == 3) {//从注册功能过来
			bind_phnum_layout.setVisibility(View.VISIBLE);
			unbindText.setVisibility(View.GONE);
			submit.setBackgroundDrawable(this.getResources().getDrawable(Helper.getResDraw(activity,"btn_next")));
		}
		// Both quick links lead to GOTOSecret, which reads sdk.account, so they are hidden when no
		// account exists.
		if (sdk.account==null){
			regist_quick_tv.setVisibility(View.GONE);
			regist_quick_tv2.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == Helper.getResId(activity, "bind_getcode_bt")) {
		// Mode 0 binds as well; for modes 0, 1 and 3 the number is taken from the field each time
		// the button is pressed.
		if (comeFrom == 1|| comeFrom==0|| comeFrom==3) {//此时可确定从登陆界面或者注册直接过来的,需要重新绑定
			phnum = pnumEt.getText().toString().trim();
			requestCode("bind");
		} else if (comeFrom == 2) {
			phnum = sdk.account.getPnum();
			requestCode("unbind");
		}
		} else if (v.getId() == Helper.getResId(activity, "bind_submit_bt")) {
			// Outside mode 2 the field is read again here, so phnum holds the number shown at
			// submit time, which is what onBstatusChange later gets. It must be exactly 11
			// characters: "1380013800" (10 characters) is rejected with a toast.
			if (comeFrom!=2&&(StringUtil.isEmpty(phnum = pnumEt.getText().toString().trim()) || phnum.length() != 11)) {

				sdk.makeToast(getResources().getString(Helper.getResStr(activity, "bind_pnum_error_str")));

				return;
			}
			if (doneGetCode) {
				String code = codeEt.getText().toString().trim();
				if (StringUtil.isEmpty(code)) {
						sdk.makeToast(getResources().getString(Helper.getResStr(activity, "bind_promit_03")));

				} else {
					submitCode(code);
				}
			} else {
				sdk.makeToast(getResources().getString(Helper.getResStr(activity, "bind_commit_error_str")));
			}
		}

	}
	private void GOTOSecret() {

			// The second argument is the MD5 of the username joined with a fixed suffix.
			sdk.isSecret(activity, sdk.account.getUsn(),Rsa.getMD5(sdk.account.getUsn()+"mz20190222"), new CheckSecretListener() {
				@Override
				public void CheckSecretSuccess(CheckSecretInfo secretInfo) {
					SecretFrag secretFrag = new SecretFrag();
					sdk.info.setShowQueck(showQueck);
					sdk.info.setShowNum(showNum);
					sdk.info.setShowShow(showShow);
					sdk.info.setUserregist(true);
					sdk.isUserRegist = true;
					// Message 1 is posted to the new fragment's handler before the fragment is
					// started.
					secretFrag.handler.sendEmptyMessage(1);
					startFragment(secretFrag);
				}

				@Override
				public void CheckSecretFailure(int errorCode, String msg) {
					sdk.makeToast(msg);
					// Only a failure whose message equals this exact text opens RegistFrag; any
					// other failure just shows the toast.
					if (msg.equals("已有密保")) {
						RegistFrag registFrag = new RegistFrag();
						sdk.info.setShowQueck(showQueck);
						sdk.info.setShowNum(showNum);
						sdk.info.setShowShow(showShow);
						sdk.info.setUserregist(true);
						sdk.isUserRegist = true;
						startFragment(registFrag);
					}
				}
			});

	}
	/**
	 * 获取验证码
	 **/
	private void requestCode(String type) {
		Util_G.debug_i("LINILQTEST","获取验证码");
		// The counter is reset to 120 before the number is checked, so a rejected number still
		// resets it.
		time = 120;
		if (StringUtil.isEmpty(phnum) || phnum.length() != 11) {
			sdk.makeToast(getResources().getString(Helper.getResStr(activity, "bind_pnum_error_str")));
			return;
		} else {

				getCode.setBackgroundDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"yuankuang_red")));
				// The countdown and the disabled button start only in the success callback, with
				// the first tick one second later; a failure only shows the server message.
				sdk.getIdenticode(sdk.account.getUsn(), phnum, sdk.account.getPsd(), type, new RequestCodeListener() {

					@Override
					public void onRequestCodeSuccess(IdentifyCode icode) {
						handler.sendEmptyMessageDelayed(ORDER_CountTime, 1000);
						getCode.setClickable(false);
						sdk.makeToast(activity.getResources().getString(Helper.getResStr(activity, "bind_verc_commit_succ_str")));
						doneGetCode = true;
						Bind2Frag.this.icode = icode;
					}

					@Override
					public void onRequestCodeFailure(String errorCode, String msg) {
						sdk.makeToast(msg);
						Util_G.debug("---------------"+msg);
					}
				},activity);


		}
	}

	/**
	 *  提交绑定或者解绑验证码返回结果
	 * @param code  为用户输入的验证码
	 * */
	public void submitCode(String code) {
		// Stores the typed code on the IdentifyCode returned by the last successful request, then
		// sends it with the action that matches the mode.
		icode.setCode(code);
		// Modes 0 and 1 report the bound number and relogin; mode 2 reports the number cleared and
		// shows the dialog; mode 3 is handled further down.
		if (comeFrom==1||comeFrom==0){//提交用户输入的验证码并完成绑定操作，成功来到下个界面
			sdk.doIdentifyCode(icode, "bind", new IdentifyCodeListener() {
				@Override
				public void onIdentifyCodeSuccess(IdentifyCode icode) {
					sdk.onBstatusChange("true",phnum);
					sendOrderNext(_LOGIN);

				}

				@Override
				public void onIdentifyCodeFailure(String errorCode, String msg) {
					sdk.makeToast(msg);
		}

			},activity);
		} else if(comeFrom==2){
			sdk.doIdentifyCode(icode, "unbind", new IdentifyCodeListener() {
				@Override
				public void onIdentifyCodeSuccess(IdentifyCode icode) {
					sdk.onBstatusChange("false", "");
					sendOrderNext(_BACK);

				}

				@Override
				public void onIdentifyCodeFailure(String errorCode, String msg) {
					sdk.makeToast(msg);

				}

			}, activity);
		}else if (comeFrom==3){
			sdk.doIdentifyCode(icode, "bind", new IdentifyCodeListener() {
				@Override
				public void onIdentifyCodeSuccess(IdentifyCode icode) {
					sdk.onBstatusChange("true", phnum);
					// These are the same resets sendOrderNext does, done inline because mode 3
					// goes to PayChoicesFrag instead of through excuteOrder.
					doneGetCode=false;
					time=0;
					enableGetCodeBt();
					handler.removeMessages(ORDER_CountTime);
					startFragment(new PayChoicesFrag());
				}
				@Override
				public void onIdentifyCodeFailure(String errorCode, String msg) {
					sdk.makeToast(msg);
}

			}, activity);
		}

	}

	/**
	 * Clears the code state and restores the button label before dispatching, then drops any
	 * countdown tick still queued.
	 */
	public void sendOrderNext(int order) {
		doneGetCode=false;
		time = 0;
				enableGetCodeBt();
		excuteOrder(order);
		handler.removeMessages(ORDER_CountTime);
	}
	@Override
	public boolean handleMessage(Message msg) {
		//此回调专用作区分当前状态
		if(msg.what < 5){
			// For example, a message with what 2 switches later clicks and submits to the unbind
			// path; the countdown id 10 is above this range.
			comeFrom = msg.what;
		}
		if (msg.what == ORDER_CountTime) {
			Util_G.debug_i("LINILQTEST","倒计时"+time);
			// Traced from 120: the first tick shows 119, the tick at 1 shows 0, and the next tick
			// finds 0, toasts, and makes the button clickable again. That is about 121 seconds in
			// total.
			if (time > 0) {
				time--;
				getCode.setTextSize(12f);
				getCode.setText(String.format(getResources().getString(Helper.getResStr(activity, "bind_getcode_bt_str2")), time));
				handler.sendEmptyMessageDelayed(ORDER_CountTime, 1000);
			} else {
				sdk.makeToast(getResources().getString(Helper.getResStr(activity, "bind_getcode_bt_str3")));
				getCode.setClickable(true);
				doneGetCode=false;
			enableGetCodeBt();
			}
		}
		return false;
	}
	/**
	 * Restores only the background and the default label; clickability is set separately by each
	 * caller.
	 */
	public void enableGetCodeBt() {
		getCode.setBackgroundDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity,"yuankuang_red")));
		getCode.setText(activity.getResources().getString(Helper.getResStr(activity, "bind_getcode_bt_str")));

	}


	/**
	 *
	 *
	 * 指令分发
	 **/
	public void excuteOrder(int which) {
		if (which == _LOGIN) {//重新登陆
			relogin();
		} else if (which == _BACK) {//退回上页下一步
			DialogUtil.DialogCallBack _exit = new DialogUtil.DialogCallBack() {
				@Override
				public void callBack() {
				// Sets State_Back before reopening a new copy of this screen in mode 0, so the
				// user can bind a new number.
				sdk.State_Back="Yes";				//返回到上一页
					Bind2Frag bf2 = new Bind2Frag();
					sdk.info.setComeFrom(0);
					startFragment(bf2);

				}
			};

			// The dialog gets a single callback at index 0, which runs the reopen above.
			DialogUtil.showNormalDialog(activity, activity.getResources().getString(Helper.getResStr(activity, "unbindsuc_dialog_notice_str")), new DialogUtil.DialogCallBack[] { _exit }, 0);
		} else if(which==_RESET){
			// Re-enables the code button without touching time or the label.
			getCode.setClickable(true);
		}
	}

	/**
	 *
	 * 重新登陆
	 *
	 **/
	private void relogin() {
		LoginUitlFrag loginUitlFrag=new LoginUitlFrag();
		// Type 1 plus the account's username and password are stored in sdk.info before
		// LoginUitlFrag is opened.
		sdk.info.setType(1);
		sdk.info.setUsnStr(sdk.account.getUsn());
		sdk.info.setPsdStr(sdk.account.getPsd());
		startFragment(loginUitlFrag);
	}

	private DialogUtil.DialogCallBack[] getCallBacks() {

		// Index 0 opens QStartFrag and index 1 only sets State_Back; both slots are filled below
		// before the array is returned.
		DialogUtil.DialogCallBack[] callbacks = new DialogUtil.DialogCallBack[] { null,null};

		DialogUtil.DialogCallBack _ok = new DialogUtil.DialogCallBack() {

			@Override
			public void callBack() {
				startFragment(new QStartFrag());
			}
		};
		DialogUtil.DialogCallBack _cancel = new DialogUtil.DialogCallBack() {

			@Override
			public void callBack() {
				sdk.State_Back = "Yes";
			}
		};
		callbacks[0] =_ok;
		callbacks[1] = _cancel;
		return callbacks;
	}
}
