/*
 * Base activity that connects the Cocos2d-x game to the GameSDK platform library. onCreate starts
 * Bugly crash reporting from the buglyid manifest meta-data, then runs a permission check whose
 * success path calls initSDK, which registers the login, logout and pay callbacks. Public methods
 * drive the SDK, and most of them post their call to the UI thread with runOnUiThread. Login
 * results reach the game through Cocos2dxHelper and the JavaScript bridge. Role fields set by
 * nativeRoleEvent are shared state that nativePay, customService and submitData read later, so
 * they carry their defaults until the first role event.
 */
package org.cocos2dx.lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import zty.sdk.game.GameSDK;
import zty.sdk.listener.ChangeUsnListener;
import zty.sdk.listener.ExitListener;
import zty.sdk.listener.ExitQuitListener;
import zty.sdk.listener.GameSDKLoginListener;
import zty.sdk.listener.IsCanPayStateListener;
import zty.sdk.listener.QueryAuthStateListener;
import zty.sdk.model.AuthState;
import zty.sdk.model.QueryState;

public abstract class GameActivity extends Cocos2dxActivity {
	private static final String TAG = GameActivity.class.getSimpleName();
	private GameActivity thisActivity = null;
	/**
	 * Event codes 0 to 6, compared against in nativeRoleEvent and submitData, so the ids passed in
	 * must use these values.
	 */
	private int EVENT_CREATE_ROLE = 0;
	private int EVENT_ENTER_GAME = 1;
	private int EVENT_LEVEL_CHANGED = 2;
	private int EVENT_NAME_CHANGED = 3;
	private int EVENT_GUIDE_END = 4;
	private int EVENT_LOADING_START = 5;
	private int EVENT_LOADING_END = 6;
	/**
	 * Platform user id as a decimal string. The login-success callback sets it, login() clears it,
	 * and nativeRoleEvent joins it with the server id for the crash-report user.
	 */
	private String mUserId = "";

	private String mPassport;
	private String mT;
	private String mCk;
	private String mSiteCode;

	private boolean mFocused = false;

	/**
	 * The array is empty, so requestMissingPermissions finds nothing missing and calls
	 * initAfterGotPermisson directly.
	 */
	private String[] permissionArray = new String[]{};
	private List<String> mPermissionList = new ArrayList<>();
	/**
	 * True while a needed permission is outstanding or denied. It stops the GameSDK onResume and
	 * onPause calls and makes onRestart check again.
	 */
	private boolean hasPermissionDismiss = false;
	/**
	 * Role state cached from nativeRoleEvent. These defaults are what any SDK call sends if it
	 * runs before the first role event.
	 */
	private String mServerId = "0";
	private String mRoleId = "";
	private int mRoleLevel = 0;
	private String mServerName = "";
	private String mRoleName = "0";
	private int mRoleVip = 0;
	private long mPower = 0;
	private String mGameVersion = "1.0.0";
	private String mAccName = "";

	private Object gamesdk = null;

	private boolean bShowLogin = false;

	/**
	 * Both keys are sent with every level-change role submission in submitData.
	 */
	private String AES_KEY =  "YOUR_SDK_KEY";

	private String API_KEY =  "YOUR_SDK_KEY";

	/**
	 * Passed to GameSDK.startCsc together with the cached server and role names.
	 */
	private String GAME_NAME = "代码英雄";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		thisActivity = this;

		// A failed package lookup or a missing meta-data bundle is logged rather than crashing
		// startup. The permission check below still runs either way.
		try{

			BuglyAgent.initSDK(this,
					getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("buglyid"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// SDK init happens only after the check passes, through initAfterGotPermisson.
		requestMissingPermissions();
	}

	/**
	 * Called each time the permission check finds nothing missing or everything granted. It is
	 * protected, so subclasses can extend what follows init.
	 */
	protected void initAfterGotPermisson() {
		initSDK();
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "onResume()");
		super.onResume();
		// GameSDK receives lifecycle calls only once no permission is outstanding.
		if (!hasPermissionDismiss) {
			GameSDK.onResume(this);
		}
	}

	@Override
	protected void onPause() {
		Log.d(TAG, "onPause()");
		super.onPause();
		if (!hasPermissionDismiss) {
			GameSDK.onPause(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (!hasPermissionDismiss) {
			if(gamesdk != null) {
			}
		} else {
			// Returning from the settings screen opened by the permission dialog runs the check
			// again, so granting access there leads on to SDK init.
			requestMissingPermissions();
		}
	}

	private void requestMissingPermissions() {
		// Cleared first so that a repeated check from onRestart does not keep stale entries.
		mPermissionList.clear();
		hasPermissionDismiss = true;//有权限没有通过，需要申请
		for (int i = 0; i < permissionArray.length; i++) {
			if (ContextCompat.checkSelfPermission(this, permissionArray[i]) != PackageManager.PERMISSION_GRANTED) {
				mPermissionList.add(permissionArray[i]);
			}
		}
		if (mPermissionList.isEmpty()) {//未授予的权限为0，表示都授予了
			hasPermissionDismiss = false;
			initAfterGotPermisson();
		} else {//申请权限
			String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
			// Request code 123 ties this request to onRequestPermissionsResult, where the answer
			// arrives asynchronously.
			ActivityCompat.requestPermissions(this, permissions, 123);
		}
	}

	/**
	 * 响应授权
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 123) {
			hasPermissionDismiss = false;
			// A single denial blocks init. For example, results [GRANTED, DENIED] leave the flag
			// true and show the dialog. An empty result array, which Android delivers when the
			// request is interrupted, leaves the flag false and proceeds.
			for (int i = 0; i < grantResults.length; i++) {
				if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
					hasPermissionDismiss = true;
				}

			}
			//如果有权限没有被允许
			if (hasPermissionDismiss) {
				showPermissiosDialog();
			} else {
				initAfterGotPermisson();
			}
		}
	}
	/**
	 * 权限被拒绝时的展示对话框
	 */
	private void showPermissiosDialog(){
		// The dialog cannot be dismissed by back or an outside tap, so the user must either quit
		// or open settings.
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("应用缺少必要权限");
		builder.setMessage("为保证游戏正常运行，请点击权限，打开电话权限！");
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// System.exit ends the whole process, not just this activity.
				System.exit(0);
			}
		});
		builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int id) {
				// Opens this app's system details page, where permissions can be granted. Coming
				// back triggers onRestart.
				Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

				intent.setData(Uri.parse("package:" + getPackageName()));
				startActivity(intent);

			}
		});
		builder.setCancelable(false);
		builder.show();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed on both key down and key up, so the framework's default handling never
		// sees it. The exit flow fires once, on release.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				onBackPressedLogic();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mFocused = hasFocus;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		onBackPressedLogic();
	}

	@Override
	public void onBackPressedLogic() {

		// mFocused is kept up to date by onWindowFocusChanged. The exit dialog opens only while
		// this window holds focus.
		if (mFocused) {
			thisActivity.exitGame();
		}
	}

	/**
	 * Registers the listener through which GameSDK reports login, cancel, logout and pay results.
	 * bShowLogin is its last argument.
	 */
	private void initSDK(){
		GameSDK.initSDK(thisActivity, new GameSDKLoginListener() {
			@Override
			public void onLoginSucess(String sdkUserName, String sdkNick,
									  int userId, String sdkToken) {
				// A null token counts as no login, so nothing is updated. Otherwise id 1024
				// becomes "1024", and the game receives the event string "loginsuccess;1024".
				if (sdkToken != null) {
					mUserId = "" + userId;
					Cocos2dxHelper.sdkSetUserId(mUserId);
					Cocos2dxHelper.sdkEventCallBack("loginsuccess;" + mUserId);
				}
			}
			@Override
			public void onLoginCancelled() {
				Toast.makeText(thisActivity, "登录失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onLogoutSucess() {
				// The logout notice is run as JavaScript on the GL thread, where the Cocos2d-x
				// script engine runs, rather than on the callback's thread.
				runOnGLThread(new Runnable() {
					@Override
					public void run() {
						Cocos2dxJavascriptJavaBridge.evalString("GameUtil.onLogoutSucess(1);");
					}
				});
			}

			//支付成功
			@Override
			public void onPaySucess(String message, int cbItem) {

			}
		}, bShowLogin);
	}

	public void login() {
		// The id is cleared here and again on the UI thread before GameSDK.Login, so the game
		// holds an empty id until the success callback sets a new one.
		mUserId = "";
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mUserId = "";
				Cocos2dxHelper.sdkSetUserId(mUserId);
				GameSDK.Login();
			}
		});
	}

	public void logout() {
		Log.d(TAG, "logout:");
	}

	public void changeAccount() {
		Log.d(TAG, "changeAccount:");
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// If the SDK reports the switch with exit true, ChangeLogin starts a new login.
				// With exit false, nothing further is done here.
				GameSDK.ChangeUsn(thisActivity, new ChangeUsnListener() {
					@Override
					public void changeUsnSucc(boolean exit) {
						if (exit) {
							GameSDK.ChangeLogin(thisActivity);
						}
					}
				}, true);
			}
		});
	}

	public void customService() {
		Log.d(TAG, "startAIHelp:");
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Sends the server and role names from the last nativeRoleEvent.
				GameSDK.startCsc(thisActivity, GAME_NAME, mServerName,
						mRoleName);
			}
		});
	}

	public void startUserCenter() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameSDK.startUserCenter(thisActivity);
			}
		});
	}

	public void googleplayLogin() {
		Log.d(TAG, "googleplayLogin:");
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	public void facebookLogin() {
		Log.d(TAG, "facebookLogin:");
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	public void getProductInfo(final String pids) {
		Log.d(TAG, "getProductInfo:");
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});
	}

	public void exitGame() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// finish runs only from the SDK's exit callback. onExitQuit does nothing here, so
				// the activity stays open on that path.
				ExitListener gameExitListener = new ExitListener() {
					@Override
					public void onExit(Object o) {
						finish();
					}

				};
				ExitQuitListener exitQuitListener = new ExitQuitListener() {

					@Override
					public void onExitQuit(Object o) {

					}
				};
				GameSDK.showExitDialog(thisActivity, gameExitListener, exitQuitListener, null);
			}
		});
	}

	public void levelUp(int roleLevel) {
		Log.d(TAG, "levelUp"+roleLevel);
		// The new level is stored before submitting, because submitData reads the field rather
		// than a parameter.
		mRoleLevel = roleLevel;
		doSubmitRoleData(EVENT_LEVEL_CHANGED);
	}

	public void createRole(){
		doSubmitRoleData(EVENT_CREATE_ROLE);
	}


	public void enterGame() {
		doSubmitRoleData(EVENT_ENTER_GAME);
	}

	public void nativePay(final String productId, final String pname, final int price, final String orderId) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Integer division truncates: 600 gives 6, 650 gives 6 and 99 gives 0.
				int jAmount = price / 100;

				// Server, role and level come from the cached role state. pname and orderId pass
				// through unchanged.
				GameSDK.startPay(thisActivity, "" + mServerId, "" + mRoleId, mRoleLevel,
						mServerName, mRoleName, orderId, jAmount, 1, pname,
						"");
			}
		});
	}

	private void pay(String productId, String pname, int price, String rolename,
					 String userId, int vipLvl, int level, String orderNo, String productNo, String extra) {
	}

	public void removeLaunchImage() {
	}

	public void sdkTrackPurchase(String orderNo, String productId, String currency, int currencyAmount) {
	}

	public void trackCustomEvent(String eventName, String eventParams) {
	}

	public void updateRolePower(long power) {
		mPower = power;
	}

	// Native Common Event
	public void nativeRoleEvent(int eventId, String serverId, String roleId, int roleLevel, String serverName, String roleName,
								int roleVip) {
		// Every event overwrites all cached role fields first, so later submits and pay calls read
		// these values. Event ids other than create, enter and level change only update the cache.
		mServerId = serverId;
		mRoleId = roleId;
		mRoleLevel = roleLevel;
		mServerName = serverName;
		mRoleName = roleName;
		mRoleVip = roleVip;


		if (eventId == EVENT_CREATE_ROLE) {
			createRole();
		} else if (eventId == EVENT_ENTER_GAME) {
			// The crash-report user becomes "userId:serverId", for example "1024:7". Before login
			// mUserId is empty, which gives ":7".
			BuglyAgent.setUserIdentifier(mUserId + ":" + serverId);
			enterGame();
		} else if (eventId == EVENT_LEVEL_CHANGED) {
			levelUp(roleLevel);
		}
	}

	private int getUnixTimeStamp() {
		// Seconds since the epoch, truncated to int.
		return (int) (System.currentTimeMillis() / 1000L);
	}

	public void submitData(int event) {
		// The default server id is "0", so only an explicit empty value from nativeRoleEvent stops
		// the submit.
		if ("".equals(mServerId)) {
			return;
		}

		if (event == EVENT_CREATE_ROLE) {
			// Saves the creation time under a key built from the role and server ids. Role 55 on
			// server 7 gives the key "55CreateTime7".
			Cocos2dxHelper.setIntegerForKey(mRoleId + "CreateTime" + mServerId, getUnixTimeStamp());
		} else if (event == EVENT_ENTER_GAME) {

		} else if (event == EVENT_LEVEL_CHANGED) {
			if ((mRoleLevel <= 120 && (mRoleLevel % 20) == 0) ||
					(mRoleLevel > 120 && (mRoleLevel % 10) == 0)
			) {
			}

			// When reached through doSubmitRoleData, this already runs on the UI thread. Posting
			// again means the fields are read when this runnable executes, not when the event
			// arrived.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GameSDK.reportRoleLevel(mServerId, mServerName, mRoleName, mRoleLevel);
					// Server, role, level and VIP are turned into strings by concatenation, so
					// level 25 is sent as "25".
					GameSDK.subRoleInfo(AES_KEY, API_KEY, mServerId + "", mServerName + "", mRoleId + "", mRoleName, mRoleLevel + "", mRoleVip + "");

				}
			});

		} else if (event == EVENT_LOADING_START) {
		} else if (event == EVENT_LOADING_END) {
		}
	}

	/**
	 * Only the event code is captured. All role data is read later, inside submitData.
	 */
	public void doSubmitRoleData(final int event) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				thisActivity.submitData(event);
			}
		});

	}


	public String getDeviceId_2() {
		return Cocos2dxHelper.getAppsFlyerId();
	}

	public void recordGameVersion(String param) {
		mGameVersion = param;
	}

	public String getGameVersion() {
		return mGameVersion;
	}

	/**
	 * The account name replaces the user id held by Cocos2dxHelper, overwriting the one set at
	 * login.
	 */
	public void recordAccname(String param) {
		mAccName = param;
		Cocos2dxHelper.sdkSetUserId(mAccName);
	}

	public void QueryAuth() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				GameSDK.isRealName(new QueryAuthStateListener() {

					@Override
					public void QuerySucc(AuthState state) {
						// The result is only shown as a toast: not verified, verified adult or
						// verified minor. An error shows the SDK message after the failure text.
						if (!state.isAuth()) {
							Toast.makeText(thisActivity, "未认证", Toast.LENGTH_SHORT).show();
						} else {
							// 不成年处理
							if (state.isAdult()) {
								Toast.makeText(thisActivity, "已认证且成年", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(thisActivity, "已认证但未成年", Toast.LENGTH_SHORT).show();
							}
						}
					}

					@Override
					public void QueryError(int errorCode, String message) {
						Toast.makeText(thisActivity, "查询失败" + message, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

	public void isCanPay() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Asks GameSDK with a fixed amount of 100. The answer is only shown as a toast and
				// is not passed back to the game.
				GameSDK.isCanPayCP(thisActivity, 100, new IsCanPayStateListener() {

					@Override
					public void QuerySucc(QueryState state) {
						if (state.isCanPay()) {
							// 玩家可进行支付
							Toast.makeText(thisActivity, "可进行支付", Toast.LENGTH_SHORT).show();
						} else {
							// 玩家不可支付
							Toast.makeText(thisActivity, "不可进行支付", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void QueryError(int returnCode, String returnInfo) {
						Toast.makeText(thisActivity, "error:" + returnInfo, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}

}
