/*
 * Validates a new account name and password and asks the server to upgrade the current account. On
 * success the in-memory account, the saved login and the last-used name are updated before
 * returning to BuoyFrag. Submit and agreement clicks are handled here; others go to BuoyNavFrag.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import zty.sdk.game.GameSDK;
import zty.sdk.http.HttpCallback;
import zty.sdk.model.UserInfo;
import zty.sdk.utils.Helper;
import zty.sdk.utils.LocalStorage;
import zty.sdk.utils.StringUtil;

/**
 * 浮标账号升级：游客账号设置新账号名和密码成为正式账号。任何来源（9 或无）返回都回到 BuoyFrag。
 */
public class BuoyUpgradeFrag extends BuoyNavFrag {

    private EditText et_usn;
    private EditText et_psd;

    public BuoyUpgradeFrag() {
        super("buoy_upgrade", 5, 7, 7);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(Helper.getResId(activity, "txt_upgrade_agreement")).setOnClickListener(this);
        findViewById(Helper.getResId(activity, "btn_upgrade_submit")).setOnClickListener(this);
        et_usn = findViewById(Helper.getResId(activity, "et_upgrade_usn"));
        et_psd = findViewById(Helper.getResId(activity, "et_upgrade_psd"));
    }

    private void upgrade() {
        final String usn = et_usn.getText().toString().trim();
        final String psd = et_psd.getText().toString().trim();
        // Both fields must be 6 to 20 characters after trimming, so a 5-character name is rejected
        // before any request is made.
        if (StringUtil.isEmpty(usn) || usn.length() < 6 || usn.length() > 20) {
            sdk.makeToast("账号长度须为6-20位");
            return;
        }
        if (StringUtil.isEmpty(psd) || psd.length() < 6 || psd.length() > 20) {
            sdk.makeToast("密码长度须为6-20位");
            return;
        }
        sdk.upgradeAccount(usn, psd, new HttpCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                GameSDK.account.setUsn(usn);
                GameSDK.account.setPsd(psd);
                // With isauto 0 the side bar shows the badge through zsvip_level from now on.
                GameSDK.account.setIsauto(0);
                sdk.saveLoginAccount(GameSDK.account);
                // Storing the name under usn lets LoginFrag prefill this account from the local
                // account table.
                LocalStorage.getInstance(activity).putString("usn", usn);
                sdk.makeToast("账号升级成功");
                startFragment(new BuoyFrag());
            }

            @Override
            public void onFailure(int code, String msg) {
                sdk.makeToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Helper.getResId(activity, "btn_upgrade_submit")) {
            upgrade();
        } else if (id == Helper.getResId(activity, "txt_upgrade_agreement")) {
            // The agreement opens as another buoy page on the back stack.
            startFragment(new BuoyAgreementFrag());
        } else {
            super.onClick(v);
        }
    }
}
