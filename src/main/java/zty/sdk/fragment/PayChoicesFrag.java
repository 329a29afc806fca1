/*
 * Lists pay methods by name and reports the tapped method's pay way to the host activity. The list
 * comes from payChild when a caller set it before the view was created, and from PayManager
 * otherwise. Back pops the stack when it can; on the bottom screen, a PaymentActivity host shows
 * its exit dialog and any other host is finished.
 */
package zty.sdk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import zty.sdk.activity.LoginActivity;
import zty.sdk.activity.PaymentActivity;
import zty.sdk.model.PayObject;
import zty.sdk.utils.Helper;
import zty.sdk.utils.PayManager;

/**
 * 支付方式列表（payChild 为 null 时列出全部支付方式），点击交给宿主 onPayitemClickedListener。
 */
public class PayChoicesFrag extends BaseFragment implements LoginActivity.LKeyListener {

    /**
     * The item click handler casts the shared activity to this type, so the host activity must
     * implement it.
     */
    public interface onPayitemClickedListener {
        void onPayitemClicked(boolean isMzCharge, String payway, ArrayList<PayObject> payChild);
    }

    public ArrayList<PayObject> payChild;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Helper.getLayoutId(activity, "f_pay_choices"), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final ArrayList<PayObject> pays = payChild != null ? payChild : PayManager.initFinalPayways(sdk);
        // names is built in the same order as pays, so a list position indexes pays directly.
        ArrayList<String> names = new ArrayList<>();
        for (PayObject po : pays) {
            names.add(po.getPayName());
        }
        ListView listView = findViewById(Helper.getResId(activity, "lv_pay_choices"));
        listView.setAdapter(new ArrayAdapter<>(activity, Helper.getLayoutId(activity, "item_pay_choice"), names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Passes the current sdk.isMzCharge and null for payChild, whichever list was shown.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((onPayitemClickedListener) activity).onPayitemClicked(sdk.isMzCharge, pays.get(position).getPayWay(), null);
            }
        });
        findViewById(Helper.getResId(activity, "txt_pay_choices_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });
    }

    private void goback() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            Activity host = getActivity();
            // This branch is the only difference from BaseFragment.popOrFinish: a PaymentActivity
            // host is asked to show its exit dialog instead of being finished.
            if (host instanceof PaymentActivity) {
                ((PaymentActivity) host).showExitDialog();
            } else {
                host.finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
        }
        return false;
    }
}
