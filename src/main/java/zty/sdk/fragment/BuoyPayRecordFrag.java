/*
 * Fills the record list once, when the view is created, from sdk.getPayRecords; the side bar comes
 * from BuoyNavFrag, with no code sent to the gift page.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zty.sdk.http.HttpCallback;
import zty.sdk.model.PayRecord;
import zty.sdk.utils.Helper;

/**
 * 浮标充值记录：从服务器取记录列在 ListView 中。任何来源（13 或无）返回都回到 BuoyFrag。
 */
public class BuoyPayRecordFrag extends BuoyNavFrag {

    public BuoyPayRecordFrag() {
        super("buoy_payrecord", 7, -1, 3);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showData();
    }

    private void showData() {
        final ListView listView = findViewById(Helper.getResId(activity, "lv_payrecord"));
        final TextView empty = findViewById(Helper.getResId(activity, "txt_payrecord_empty"));
        sdk.getPayRecords(new HttpCallback<List<PayRecord>>() {
            @Override
            public void onSuccess(List<PayRecord> records) {
                // An empty result only reveals the empty-text view; the list is left without an
                // adapter.
                if (records.isEmpty()) {
                    empty.setVisibility(View.VISIBLE);
                    return;
                }
                ArrayList<String> lines = new ArrayList<>();
                for (PayRecord r : records) {
                    // Each record becomes one three-line string with order number, amount, pay
                    // way, state and creation time.
                    lines.add("订单号：" + r.getOrderNo() + "\n金额：" + r.getAmount() + "元  支付方式：" + r.getPayWay()
                            + "\n状态：" + r.getPayState() + "  时间：" + r.getCreateTime());
                }
                // ArrayAdapter binds plain strings, so item_payrecord has to be a layout whose
                // root is a single TextView.
                listView.setAdapter(new ArrayAdapter<>(activity, Helper.getLayoutId(activity, "item_payrecord"), lines));
            }

            @Override
            public void onFailure(int code, String msg) {
                sdk.makeToast(msg);
            }
        });
    }
}
