/*
 * Shows the bound phone number with its middle digits masked, next to a code field and get-code
 * and submit buttons. The back button and the back key both leave for QStartFrag, and the close
 * icon is hidden.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import zty.sdk.activity.LoginActivity;
import zty.sdk.utils.Helper;

public class UntiedPhoneFrag extends BaseFragment implements LoginActivity.LKeyListener,View.OnClickListener {

    private ImageView back;
    private ImageView close;
    private Button untiedphone_getcode_bt;
    private TextView txt_untiedphone;
    private EditText untiedphone_code_et;
    private Button untiedphone_submit_bt;

    public UntiedPhoneFrag() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Helper.getLayoutId(activity,"f_untiedphone"),container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {

        back =findViewById(Helper.getResId(activity,"back"));
        findViewById(Helper.getResId(activity,"close")).setVisibility(View.GONE);
        txt_untiedphone =findViewById(Helper.getResId(activity,"txt_untiedphone"));
        untiedphone_code_et =findViewById(Helper.getResId(activity,"untiedphone_code_et"));
        untiedphone_getcode_bt =findViewById(Helper.getResId(activity,"untiedphone_getcode_bt"));
        untiedphone_submit_bt =findViewById(Helper.getResId(activity,"untiedphone_submit_bt"));

        back.setOnClickListener(this);
        untiedphone_getcode_bt.setOnClickListener(this);
        untiedphone_submit_bt.setOnClickListener(this);
        String pnum = sdk.account.getPnum();
        // The number must be non-null and at least 7 characters long, or substring throws; it
        // keeps the first three characters and everything from index 7, so "12345678901" shows as
        // "123****8901".
        String pnum_see = pnum.substring(0, 3) + "****" + pnum.substring(7);
        txt_untiedphone.setText("当前已绑定的手机号是："+pnum_see);


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Helper.getResId(activity, "back")) {
            goback();
        } else if (id == Helper.getResId(activity, "untiedphone_getcode_bt")) {
        } else if (id == Helper.getResId(activity, "untiedphone_submit_bt")) {
        }
    }

    private void goback() {
        // Back always opens a fresh QStartFrag rather than popping the back stack.
        startFragment(new QStartFrag());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key event, repeats included, navigates; returning false leaves the event
        // unconsumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
        }
        return false;
    }
}
