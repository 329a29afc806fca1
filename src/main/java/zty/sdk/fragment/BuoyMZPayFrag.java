/*
 * Lets the user pick one of the fixed amounts in AMOUNTS and then launches PaymentActivity in coin
 * top-up mode. Side-bar clicks fall through to BuoyNavFrag.
 */
package zty.sdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import zty.sdk.activity.PaymentActivity;
import zty.sdk.utils.Helper;

/**
 * 浮标拇指币充值：选金额后以 isMzCharge/mzcharge 进入支付界面。任何来源（13 或无）返回都回到 BuoyFrag。
 */
public class BuoyMZPayFrag extends BuoyNavFrag {

    /**
     * Each value N maps to a button id btn_mzpay_N, so 30 maps to btn_mzpay_30, both when wiring
     * and when matching clicks.
     */
    private static final int[] AMOUNTS = {6, 30, 68, 128};
    private TextView txt_amount;
    /**
     * Stays 0 until an amount button is tapped; the pay check tests for that 0.
     */
    private int amount;

    public BuoyMZPayFrag() {
        super("buoy_mzpay", 3, 5, 5);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(Helper.getResId(activity, "btn_mzpay_pay")).setOnClickListener(this);
        for (int a : AMOUNTS) {
            findViewById(Helper.getResId(activity, "btn_mzpay_" + a)).setOnClickListener(this);
        }
        txt_amount = findViewById(Helper.getResId(activity, "txt_mzpay_amount"));
        TextView balance = findViewById(Helper.getResId(activity, "txt_mzpay_balance"));
        balance.setText("拇指币余额：" + sdk.mzbalance);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        for (int a : AMOUNTS) {
            if (id == Helper.getResId(activity, "btn_mzpay_" + a)) {
                amount = a;
                txt_amount.setText("充值金额：" + a + "元");
                return;
            }
        }
        if (id == Helper.getResId(activity, "btn_mzpay_pay")) {
            if (amount == 0) {
                sdk.makeToast("请选择充值金额");
                return;
            }
            // Tapping 68 and then pay sets isMzCharge to true and both mzcharge and requestAmount
            // to 68 before the payment activity starts.
            sdk.isMzCharge = true;
            sdk.mzcharge = amount;
            sdk.requestAmount = amount;
            getActivity().startActivity(new Intent(getActivity(), PaymentActivity.class));
        } else {
            super.onClick(v);
        }
    }
}
