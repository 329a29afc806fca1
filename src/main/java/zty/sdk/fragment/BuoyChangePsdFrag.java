/*
 * A screen for changing the account password: the user types the old password, the new password
 * twice and an SMS verification code, then submits. initView looks up every widget by resource
 * name and wires clicks to onClick. onClick either validates the inputs and requests a code
 * through requestCode, or submits through doChangePsd. It also navigates to sibling screens.
 * handleMessage records the screen the user came from and drives the two-minute countdown on the
 * get-code button; doneGetCode, icode and time link the code request to the final submit.
 */
package zty.sdk.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zty.sdk.activity.LoginActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.listener.ChangePsdListener;
import zty.sdk.listener.RequestCodeListener2;
import zty.sdk.model.IdentifyCode2;
import zty.sdk.model.UserInfo;
import zty.sdk.utils.Helper;
import zty.sdk.utils.ShowVipUtil;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

/**
 * 浮标修改密码
 */

public class BuoyChangePsdFrag extends BaseFragment implements
		LoginActivity.LKeyListener, View.OnClickListener {
	private TextView txt_exit;
	private LinearLayout lin_back;
	private ImageView img_back;
	/**
	 * Origin code taken from any message below 100 in handleMessage; goback only acts when it is
	 * 4.
	 */
	private int comeFrom;
	private EditText et_oldpsd;
	private EditText et_newpsd;
	private EditText et_newpsd1;
	private ImageView img_bt_sub;
	private ImageView img_oldshow;
	private ImageView img_newshow;
	private ImageView img_newshow1;
	private LinearLayout lin_oldshow;
	private LinearLayout lin_newshow;
	private LinearLayout lin_newshow1;
	private ImageView img_userimage;
	private LinearLayout lin_lb;
	private ImageView img_lb;
	private TextView txt_lb;
	private LinearLayout lin_xx, lin_smrz;
	private ImageView img_xx, img_smrz, img_vip;
	private TextView txt_xx, txt_smrz;
	private EditText et_code;
	/**
	 * Set to true only after a code request succeeds and back to false after a successful change;
	 * submit is refused while it is false.
	 */
	private boolean doneGetCode = false;
	/**
	 * Seconds left before the get-code button is re-enabled; requestCode sets it to 120 and each
	 * ORDER_CountTime tick subtracts one.
	 */
	private int time;// 验证码时间
	private Button getcode;// 获取验证码按钮
	/**
	 * Returned by the successful code request and passed unchanged to changePassword on submit.
	 */
	public IdentifyCode2 icode;// 验证码类

	public static final int NOTIFY_finish = 10;
	/**
	 * Shares the value 10 with NOTIFY_finish, so handleMessage treats a message with what 10 as a
	 * countdown tick and never as an origin code.
	 */
	public static final int ORDER_CountTime = 10;// 倒计时

	private TextView txt_news_num;// 消息数量

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Landscape picks the buoychange_psd layout and any other orientation the _port variant,
		// so both layouts must define every id that initView looks up.
		int orientation = this.getResources().getConfiguration().orientation;
		View view;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			view = inflater.inflate(
					Helper.getLayoutId(activity, "buoychange_psd"), container,
					false);
		} else {
			view = inflater.inflate(
					Helper.getLayoutId(activity, "buoychange_psd_port"),
					container, false);
		}

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView must run first, because showVip and showNews use widgets that are only found
		// there.
		initView();
		showVip();
		showNews();
		initData();

	}

	private void showNews() {// 消息数量
		txt_news_num = findViewById(Helper.getResId(activity,
				"txt_news_num"));
		// Only shown here; the message-entry click in onClick hides it again.
		if (sdk.hasMsg) {
			txt_news_num.setVisibility(View.VISIBLE);
		}
	}

	private void showVip() {// VIP等级

		// An isauto of 0 or 1 picks one of two ShowVipUtil renderers for the VIP badge; any other
		// value leaves img_vip as inflated.
		if (sdk.account.getIsauto() == 0) {
			ShowVipUtil.zsvip_level(sdk.account.getVip_level(), activity,
					img_vip);
		}
		if (sdk.account.getIsauto() == 1) {
			ShowVipUtil.fzsvip_level(sdk.account.getVip_level(), activity,
					img_vip);
		}

	}

	private void initView() {
		txt_exit = findViewById(Helper.getResId(activity, "txt_exit"));
		txt_exit.setOnClickListener(this);
		lin_lb = findViewById(Helper
				.getResId(activity, "lin_lb"));
		img_lb = findViewById(Helper.getResId(activity, "img_lb"));
		txt_lb = findViewById(Helper.getResId(activity, "txt_lb"));
		img_vip = findViewById(Helper
				.getResId(activity, "img_vip"));
		lin_xx = findViewById(Helper.getResId(activity, "lin_xx"));
		img_xx = findViewById(Helper.getResId(activity, "img_xx"));
		txt_xx = findViewById(Helper.getResId(activity, "txt_xx"));
		lin_smrz = findViewById(Helper.getResId(activity,
				"lin_smrz"));
		img_smrz = findViewById(Helper
				.getResId(activity, "img_smrz"));
		txt_smrz = findViewById(Helper
				.getResId(activity, "txt_smrz"));

		img_back = findViewById(Helper.getResId(activity,
				"img_back"));
		lin_back = findViewById(Helper.getResId(activity,
				"lin_back"));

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

		et_oldpsd = findViewById(Helper.getResId(activity,
				"et_oldpsd"));
		et_newpsd = findViewById(Helper.getResId(activity,
				"et_newpsd"));
		et_newpsd1 = findViewById(Helper.getResId(activity,
				"et_newpsd1"));
		img_bt_sub = findViewById(Helper.getResId(activity,
				"img_bt_sub"));
		img_oldshow = findViewById(Helper.getResId(activity,
				"img_oldshow"));
		img_newshow = findViewById(Helper.getResId(activity,
				"img_newshow"));
		img_newshow1 = findViewById(Helper.getResId(activity,
				"img_newshow1"));
		lin_oldshow = findViewById(Helper.getResId(activity,
				"lin_oldshow"));
		lin_newshow = findViewById(Helper.getResId(activity,
				"lin_newshow"));
		lin_newshow1 = findViewById(Helper.getResId(activity,
				"lin_newshow1"));
		img_userimage = findViewById(Helper.getResId(activity,
				"img_userimage"));
		getcode = findViewById(Helper.getResId(activity,
				"get_buoy_getcode"));
		et_code = findViewById(Helper.getResId(activity,
				"et_input_code"));
		img_userimage.setOnClickListener(this);
		// The show/hide toggles start hidden and are revealed by the text watchers once their
		// field has text.
		lin_oldshow.setVisibility(View.GONE);
		lin_newshow.setVisibility(View.GONE);
		lin_newshow1.setVisibility(View.GONE);

		getcode.setOnClickListener(this);

		lin_oldshow.setOnClickListener(this);
		lin_newshow.setOnClickListener(this);
		lin_newshow1.setOnClickListener(this);
		img_oldshow.setOnClickListener(this);
		img_newshow.setOnClickListener(this);
		img_newshow1.setOnClickListener(this);
		img_bt_sub.setOnClickListener(this);
		// Both callbacks set the toggle's visibility from the field's current text.
		// beforeTextChanged sees the text before the edit, so the afterTextChanged call is the one
		// that leaves the final state; for example, deleting the last character hides the toggle
		// there.
		et_oldpsd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				Util_G.debug_i("LINILQTEST", "beforeTextChanged");
				if (StringUtil.isEmpty(et_oldpsd.getText().toString())) {
					lin_oldshow.setVisibility(View.GONE);
				} else {
					lin_oldshow.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				Util_G.debug_i("LINILQTEST", "afterTextChanged");
				if (StringUtil.isEmpty(et_oldpsd.getText().toString())) {
					lin_oldshow.setVisibility(View.GONE);
				} else {
					lin_oldshow.setVisibility(View.VISIBLE);
				}
			}
		});
		// Same watcher pattern as the old-password field, driving lin_newshow.
		et_newpsd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				Util_G.debug_i("LINILQTEST", "beforeTextChanged");
				if (StringUtil.isEmpty(et_newpsd.getText().toString())) {
					lin_newshow.setVisibility(View.GONE);
				} else {
					lin_newshow.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				Util_G.debug_i("LINILQTEST", "afterTextChanged");
				if (StringUtil.isEmpty(et_newpsd.getText().toString())) {
					lin_newshow.setVisibility(View.GONE);
				} else {
					lin_newshow.setVisibility(View.VISIBLE);
				}
			}
		});
		// Same watcher pattern for the confirmation field, driving lin_newshow1.
		et_newpsd1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				Util_G.debug_i("LINILQTEST", "beforeTextChanged");
				if (StringUtil.isEmpty(et_newpsd1.getText().toString())) {
					lin_newshow1.setVisibility(View.GONE);
				} else {
					lin_newshow1.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				Util_G.debug_i("LINILQTEST", "afterTextChanged");
				if (StringUtil.isEmpty(et_newpsd1.getText().toString())) {
					lin_newshow1.setVisibility(View.GONE);
				} else {
					lin_newshow1.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back acts only through goback; returning false in every case lets the activity also
		// handle the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goback();
		}
		return false;
	}

	private void goback() {
		// Back and the back buttons only leave this screen when the origin code is 4; any other
		// origin leaves the user here.
		if (comeFrom == 4) {
			startFragment(new BuoyFrag());
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Any message whose what is below 100 is stored as the origin code, except the countdown
		// tick ORDER_CountTime.
		if (msg.what < 100 && msg.what != ORDER_CountTime) {
			comeFrom = msg.what;
		}
		if (msg.what == ORDER_CountTime) {
			Util_G.debug_i("LINILQTEST", "倒计时" + time);
			// Each tick decrements and re-posts itself one second later. From 120 the button shows
			// 119, 118 and so on. The tick that finds 0 shows a toast and restores the button
			// instead of re-posting.
			if (time > 0) {
				time--;
				getcode.setTextSize(12f);
				getcode.setText(String
						.format(getResources().getString(
								Helper.getResStr(activity,
										"bind_getcode_bt_str2")), time));

				handler.sendEmptyMessageDelayed(ORDER_CountTime, 1000);
			} else {// 恢复状态
				sdk.makeToast(getResources().getString(
						Helper.getResStr(activity, "bind_getcode_bt_str3")));
				enableGetCodeBt();
			}
		}
		return false;
	}

	/**
	 * Restores the red background, the default label and clickability. It is used both when the
	 * countdown ends and after a successful change.
	 */
	public void enableGetCodeBt() {
		getcode.setBackgroundDrawable(
                activity.getResources().getDrawable(
                		 Helper.getResDraw(activity,"yuankuang_red")));
		getcode.setText(activity.getResources().getString(
				Helper.getResStr(activity,"bind_getcode_bt_str")));
		getcode.setClickable(true);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == Helper.getResId(activity, "img_back")
				|| v.getId() == Helper.getResId(activity, "lin_back")) {
			goback();
			return;
		}
		if (v.getId() == Helper.getResId(activity, "txt_exit")) {
			// No return follows, so the remaining id checks still run; none of them match this id.
			activity.finish();
		}
		if (v.getId() == Helper.getResId(activity, "img_userimage")) {// 用户中心
			startFragment(new BuoyFrag());
			return;
		}
		// Checks run in order and stop at the first failure with its own toast: old password
		// present; new password present and at least 6 characters after trimming; confirmation
		// present and at least 6; new password different from the stored one; both new entries
		// equal; code present. Only then does doneGetCode decide whether to submit.
		if (v.getId() == Helper.getResId(activity, "img_bt_sub")) {
			String psd = et_oldpsd.getText().toString().trim();
			String psdnew = et_newpsd.getText().toString().trim();
			String psdnew1 = et_newpsd1.getText().toString().trim();
			String strCode = et_code.getText().toString().trim(); // 验证码
			if (psd.trim().length() == 0) {
				sdk.makeToast(getResources().getString(
						Helper.getResStr(activity,"changepsd_psd_et_str0")));
				return;
			}
			if (psdnew.trim().length() == 0) {
				sdk.makeToast(getResources().getString(
						Helper.getResStr(activity,"changepsd_psd_et_str2")));
				return;
			}
			if (psdnew.trim().length() < 6) {
				sdk.makeToast(getResources().getString(
						Helper.getResStr(activity,"regist_commit_notice2")));
				return;
			}
			if (psdnew1.trim().length() == 0) {
				sdk.makeToast(getResources().getString(
						Helper.getResStr(activity,"changepsd_psd_et_str2")));
				return;
			}
			if (psdnew1.trim().length() < 6) {
				sdk.makeToast(getResources().getString(
						Helper.getResStr(activity,"regist_commit_notice2")));
				return;
			}
			// The comparison is against sdk.account.getPsd(), the locally stored password, not the
			// old password typed in.
			if (psdnew.equals(sdk.account.getPsd())) {
				sdk.makeToast(getResources().getString(
						Helper.getResStr(activity,"changepsd_psd_et_str4")));
				return;
			}
			if (!psdnew.equals(psdnew1)) {
				sdk.makeToast(getResources().getString(
						Helper.getResStr(activity,"changepsd_psd_et_str3")));
				return;
			}
			if (StringUtil.isEmpty(strCode)) {
				sdk.makeToast(getResources().getString(
						Helper.getResStr(activity,"changepsd_psd_et_str5")));
				return;
			}
			if (doneGetCode) {
				doChangePsd(icode, psd, psdnew, strCode);
			} else {
				sdk.makeToast(getResources().getString(
						Helper.getResStr(activity,"bind_commit_error_str")));
			}
		}
		// Each pair of toggle views flips masking on its own field and updates its own icon.
		if (v.getId() == Helper.getResId(activity, "lin_oldshow")
				|| v.getId() == Helper.getResId(activity, "img_oldshow")) {
			changeInputTransMethod1(et_oldpsd);
		}

		if (v.getId() == Helper.getResId(activity, "lin_newshow")
				|| v.getId() == Helper.getResId(activity, "img_newshow")) {
			changeInputTransMethod2(et_newpsd);
		}
		if (v.getId() == Helper.getResId(activity, "lin_newshow1")
				|| v.getId() == Helper.getResId(activity, "img_newshow1")) {
			changeInputTransMethod3(et_newpsd1);
		}
		if (v.getId() == Helper.getResId(activity, "lin_smrz")
				|| v.getId() == Helper.getResId(activity, "img_smrz")
				|| v.getId() == Helper.getResId(activity, "txt_smrz")) {
			BuoyRealNameFrag rn = new BuoyRealNameFrag();
			// The message is queued on the new fragment's handler before it is shown, so it is
			// handled as that fragment's origin code.
			rn.handler.sendEmptyMessage(6);
			startFragment(rn);
		}
		if (v.getId() == Helper.getResId(activity, "lin_lb")
				|| v.getId() == Helper.getResId(activity, "img_lb")
				|| v.getId() == Helper.getResId(activity, "txt_lb")) {
			PackectFrag pf = new PackectFrag();

			pf.handler.sendEmptyMessage(4);
			startFragment(pf);
		}
		if (v.getId() == Helper.getResId(activity, "lin_xx")
				|| v.getId() == Helper.getResId(activity, "img_xx")
				|| v.getId() == Helper.getResId(activity, "txt_xx")) {
			// Clearing sdk.hasMsg stops showNews from showing the badge again on later screens.
			txt_news_num.setVisibility(View.GONE);
			sdk.hasMsg = false;
			NewsCenterFrag news_Frag = new NewsCenterFrag();
			news_Frag.handler.sendEmptyMessage(4);
			startFragment(news_Frag);
		}
		// Runs the same checks as submit, minus the code check, so a code is only requested for a
		// password pair that would pass.
		if (v.getId() == Helper.getResId(activity, "get_buoy_getcode")) {

			String psd = et_oldpsd.getText().toString().trim();
			String psdnew = et_newpsd.getText().toString().trim();
			String psdnew1 = et_newpsd1.getText().toString().trim();
			if (psd.trim().length() == 0) {
				sdk.makeToast(getResources().getString(
						Helper.getResStr(activity,"changepsd_psd_et_str0")));
				return;
			}
			if (psdnew.trim().length() == 0) {
				sdk.makeToast(getResources().getString(
						Helper.getResStr(activity,"changepsd_psd_et_str2")));
				return;
			}
			if (psdnew.trim().length() < 6) {
				sdk.makeToast(getResources().getString(
						Helper.getResStr(activity,"regist_commit_notice2")));
				return;
			}
			if (psdnew1.trim().length() == 0) {
				sdk.makeToast(getResources().getString(
						Helper.getResStr(activity,"changepsd_psd_et_str2")));
				return;
			}
			if (psdnew1.trim().length() < 6) {
				sdk.makeToast(getResources().getString(
						Helper.getResStr(activity,"regist_commit_notice2")));
				return;
			}
			if (psdnew.equals(sdk.account.getPsd())) {
				sdk.makeToast(getResources().getString(
						Helper.getResStr(activity,"changepsd_psd_et_str4")));
				return;
			}
			if (!psdnew.equals(psdnew1)) {
				sdk.makeToast(getResources().getString(
						Helper.getResStr(activity,"changepsd_psd_et_str3")));
				return;
			}
			requestCode("bind");
		}

	}

	private void requestCode(String type) {
		Util_G.debug_i("LINILQTEST", "获取验证码");
		// The countdown length is set before the phone-number check, so a rejected number still
		// resets time to 120. Only a successful request starts the ticks.
		time = 60 * 2;
		// The account's stored number must be exactly 11 characters; there is no phone input on
		// this screen.
		if (StringUtil.isEmpty(sdk.account.getPnum())
				|| sdk.account.getPnum().length() != 11) {
			sdk.makeToast("请输入正确格式的手机号码");
			return;
		}
		getcode.setBackgroundDrawable(activity.getResources().getDrawable(
				Helper.getResDraw(activity, "yuankuang_red")));
		// The code is sent to the account's stored phone number, and the result arrives through
		// the listener.
		sdk.changegetcode(sdk.account.getPnum(),
				new RequestCodeListener2() {
					// 获取验证码成功回调
					@Override
					public void onRequestCodeSuccess(IdentifyCode2 icode) {
						// Removing pending ticks first keeps a repeat success from running two
						// countdowns at once. The button becomes unclickable only here, so a
						// failed request leaves it usable.
						handler.removeMessages(ORDER_CountTime);
						handler.sendEmptyMessageDelayed(
								ORDER_CountTime, 1000);
						getcode.setClickable(false);
						sdk.makeToast(activity.getResources().getString(
								Helper.getResStr(activity,
										"bind_verc_commit_succ_str")));
						doneGetCode = true;
						BuoyChangePsdFrag.this.icode = icode;
					}

					// 获取验证码失败回调
					@Override
					public void onRequestCodeFailure(String code, String msg) {
						sdk.makeToast(msg);
						Util_G.debug("---------------" + msg);
					}
				}, activity);
	}

	// 切换新密码的显示状态
	public void changeInputTransMethod2(EditText text) {
		// A masked field (PasswordTransformationMethod) becomes plain with the buchakan icon, and
		// a plain field (HideReturnsTransformationMethod) becomes masked with chakanpwd. Any other
		// transformation, including none, leaves the field and icon unchanged.
		TransformationMethod method = text.getTransformationMethod();
		if (method instanceof HideReturnsTransformationMethod) {
			text.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			img_newshow.setImageDrawable(activity.getResources().getDrawable(
					Helper.getResDraw(activity, "chakanpwd")));
		} else if (method instanceof PasswordTransformationMethod) {
			text.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
			img_newshow.setImageDrawable(activity.getResources().getDrawable(
					Helper.getResDraw(activity, "buchakan")));
		}
	}

	/**
	 * Same toggle as changeInputTransMethod2, but for the confirmation field and img_newshow1.
	 */
	public void changeInputTransMethod3(EditText text) {
		TransformationMethod method = text.getTransformationMethod();
		if (method instanceof HideReturnsTransformationMethod) {
			text.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			img_newshow1.setImageDrawable(activity.getResources().getDrawable(
					Helper.getResDraw(activity, "chakanpwd")));
		} else if (method instanceof PasswordTransformationMethod) {
			text.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
			img_newshow1.setImageDrawable(activity.getResources().getDrawable(
					Helper.getResDraw(activity, "buchakan")));
		}
	}

	// 切换旧密码的显示状态
	public void changeInputTransMethod1(EditText text) {
		// Same toggle, applied to the old-password field and img_oldshow.
		TransformationMethod method = text.getTransformationMethod();
		if (method instanceof HideReturnsTransformationMethod) {
			text.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			img_oldshow.setImageDrawable(activity.getResources().getDrawable(
					Helper.getResDraw(activity, "chakanpwd")));
		} else if (method instanceof PasswordTransformationMethod) {
			text.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
			img_oldshow.setImageDrawable(activity.getResources().getDrawable(
					Helper.getResDraw(activity, "buchakan")));
		}
	}

	private void doChangePsd(IdentifyCode2 icode, String oldPsd,
			final String newPsd, String code) {
		// The request sends the stored username, the typed old and new passwords, the typed code
		// and the icode from the earlier code request.
		sdk.changePassword(icode, sdk.account.getUsn(), oldPsd, newPsd, code,
				new ChangePsdListener() {

					@Override
					public void onFailure(int errCode, String errMsg) {
						// On failure the server's message is shown; doneGetCode and the countdown
						// are left as they were, so the user can resubmit with the same code.
						sdk.makeToast(errMsg);
					}

					@Override
					public void onChangeSuccess(UserInfo account) {
						// Zeroing time and removing queued ticks stops the countdown. Resetting
						// doneGetCode means a later change on a new visit needs a fresh code.
						doneGetCode = false;
						time = 0;
						enableGetCodeBt();
						handler.removeMessages(ORDER_CountTime);
						sdk.makeToast(getResources().getString(
								Helper.getResStr(activity,
										"changepsd_psd_suc_str")));
						// Hands the new password to the SDK, then returns to the main buoy screen.
						sdk.onPsdChange(newPsd);
						startFragment(new BuoyFrag());
					}
				});
	}

	private void initData() {

	}

}
