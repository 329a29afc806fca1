package zty.sdk.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zty.sdk.activity.LoginActivity;
import zty.sdk.http.HttpCallback;
import zty.sdk.model.PayRecord;
import zty.sdk.utils.Helper;
import zty.sdk.utils.ShowVipUtil;

/**
 * 浮标充值记录：从服务器取记录列在 ListView 中。任何来源（13 或无）返回都回到 BuoyFrag。
 */
public class BuoyPayRecordFrag extends BaseFragment implements View.OnClickListener, LoginActivity.LKeyListener {

    private TextView txt_news_num;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return inflater.inflate(Helper.getLayoutId(activity, "buoy_payrecord"), container, false);
        } else {
            return inflater.inflate(Helper.getLayoutId(activity, "buoy_payrecord_port"), container, false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String[] navIds = {"txt_exit", "img_userimage", "img_back", "lin_back", "lin_lb", "img_lb", "txt_lb",
                "lin_xx", "img_xx", "txt_xx", "lin_smrz", "img_smrz", "txt_smrz"};
        for (String name : navIds) {
            findViewById(Helper.getResId(activity, name)).setOnClickListener(this);
        }
        txt_news_num = findViewById(Helper.getResId(activity, "txt_news_num"));
        if (sdk.hasMsg) {
            txt_news_num.setVisibility(View.VISIBLE);
        }
        ImageView img_vip = findViewById(Helper.getResId(activity, "img_vip"));
        if (sdk.account.getIsauto() == 0) {
            ShowVipUtil.zsvip_level(sdk.account.getVip_level(), activity, img_vip);
        }
        if (sdk.account.getIsauto() == 1) {
            ShowVipUtil.fzsvip_levle(sdk.account.getVip_level(), activity, img_vip);
        }
        showData();
    }

    private void showData() {
        final ListView listView = findViewById(Helper.getResId(activity, "lv_payrecord"));
        final TextView empty = findViewById(Helper.getResId(activity, "txt_payrecord_empty"));
        sdk.getPayRecords(new HttpCallback<List<PayRecord>>() {
            @Override
            public void onSuccess(List<PayRecord> records) {
                if (records.isEmpty()) {
                    empty.setVisibility(View.VISIBLE);
                    return;
                }
                ArrayList<String> lines = new ArrayList<>();
                for (PayRecord r : records) {
                    lines.add("订单号：" + r.getOrderNo() + "\n金额：" + r.getAmount() + "元  支付方式：" + r.getPayWay()
                            + "\n状态：" + r.getPayState() + "  时间：" + r.getCreateTime());
                }
                listView.setAdapter(new ArrayAdapter<>(activity, Helper.getLayoutId(activity, "item_payrecord"), lines));
            }

            @Override
            public void onFailure(int code, String msg) {
                sdk.makeToast(msg);
            }
        });
    }

    private void goback() {
        startFragment(new BuoyFrag());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Helper.getResId(activity, "img_back") || id == Helper.getResId(activity, "lin_back")) {
            goback();
        } else if (id == Helper.getResId(activity, "txt_exit")) {
            activity.finish();
        } else if (id == Helper.getResId(activity, "img_userimage")) {
            startFragment(new BuoyFrag());
        } else if (id == Helper.getResId(activity, "lin_smrz") || id == Helper.getResId(activity, "img_smrz")
                || id == Helper.getResId(activity, "txt_smrz")) {
            BuoyRealNameFrag rn = new BuoyRealNameFrag();
            rn.handler.sendEmptyMessage(7);
            startFragment(rn);
        } else if (id == Helper.getResId(activity, "lin_lb") || id == Helper.getResId(activity, "img_lb")
                || id == Helper.getResId(activity, "txt_lb")) {
            startFragment(new PackectFrag());
        } else if (id == Helper.getResId(activity, "lin_xx") || id == Helper.getResId(activity, "img_xx")
                || id == Helper.getResId(activity, "txt_xx")) {
            txt_news_num.setVisibility(View.GONE);
            sdk.hasMsg = false;
            NewsCenterFrag news = new NewsCenterFrag();
            news.handler.sendEmptyMessage(3);
            startFragment(news);
        }
    }
}
