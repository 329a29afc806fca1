/*
 * Shows a grid of pay-method tiles for the logged-in account and requested amount, and hands the
 * tile the user picks to the hosting activity. Tiles are removed by mode flags on sdk (is_logo,
 * isMzCharge) and by per-method "0" flags in the first entry of sdk.paywaysign. A tap validates
 * the flag again and stores a payway key in tpayway. The pay button saves that key and passes it,
 * with the matching card sub-list for card methods, to the activity through
 * PayChoicesFrag.onPayitemClickedListener. The back button and the back key both go through
 * goback.
 */
package zty.sdk.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.gridlayout.widget.GridLayout;

import java.util.ArrayList;

import zty.sdk.R;
import zty.sdk.activity.LoginActivity;
import zty.sdk.activity.PaymentActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.model.PayObject;
import zty.sdk.utils.Helper;
import zty.sdk.utils.PayManager;

/**
 * Implements LoginActivity.LKeyListener so that onKeyDown below can route the back key to goback.
 */
public class PayManagerFrag extends BaseFragment implements View.OnClickListener, LoginActivity.LKeyListener {

    /**
     * Assigned only in doPayBaseonPayway by casting the host activity, so the host must implement
     * this interface or the cast throws ClassCastException.
     */
    private PayChoicesFrag.onPayitemClickedListener mPayitemClieckedListener;
    public static final String PAY_FAIL = "FAIL";
    public static final String PAY_SCC = "SUCCESS";
    /**
     * Tile containers whose clicks all go to this fragment's onClick, which tells them apart by
     * resource id.
     */
    private LinearLayout Lin_MZB, Lin_ALi, Lin_Wac, Lin_CFT, Lin_YHK, Lin_CZK, Lin_DK, Lin_ONLY;
    private ImageView img_mzb, img_ali, img_wechat, img_cft, img_yhk, img_czk, img_dk, img_only;
    private TextView text_only;

    /**
     * tpayway stays null until a tile with an enabled flag is tapped; doPayBaseonPayway refuses to
     * pay while it is null.
     */
    private String firstPayway, tpayway;
    private ArrayList<PayObject> finalPays = null;
    private ArrayList<PayObject> finalmbPays = null;//移动充值卡支付列表
    private ArrayList<PayObject> finalgcPays = null;//游戏点卡列表
    /**
     * With 1, initData builds only the preferred list; any other value builds the full list
     * through initAllFinalPays.
     */
    private int showAll = 1;//为 1 时只初始化首选支付方式列表，否则初始化全部
    private GridLayout gridLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout is looked up by name through Helper rather than by a generated R constant.
        return inflater.inflate(Helper.getLayoutId(activity, "f_pay"), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView finds the tiles, initData builds the lists, and showData then
        // removes disabled tiles from the grid, which needs the fields initView set.
        initView();
        initData();
        showData();
    }

    private void initView() {
        gridLayout = findViewById(R.id.grid_layout);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });
        // The close button is hidden, so back is the only way out of this screen.
        findViewById(R.id.close).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.account_text)).setText("充值账号：" + GameSDK.account.getUsn());
        ((TextView) findViewById(R.id.amount_text)).setText(sdk.requestAmount + "元");

        findViewById(R.id.pay_payway_paybt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPayBaseonPayway();
            }
        });

        Lin_MZB = findViewById(Helper.getResId(activity, "Lin_MZB"));
        Lin_ALi = findViewById(Helper.getResId(activity, "Lin_ALi"));
        Lin_Wac = findViewById(Helper.getResId(activity, "Lin_Wac"));
        Lin_CFT = findViewById(Helper.getResId(activity, "Lin_CFT"));
        Lin_YHK = findViewById(Helper.getResId(activity, "Lin_YHK"));
        Lin_CZK = findViewById(Helper.getResId(activity, "Lin_CZK"));
        Lin_DK = findViewById(Helper.getResId(activity, "Lin_DK"));
        Lin_ONLY = findViewById(Helper.getResId(activity, "Lin_ONLY"));

        img_mzb = findViewById(Helper.getResId(activity, "img_mzb"));
        img_ali = findViewById(Helper.getResId(activity, "img_ali"));
        img_wechat = findViewById(Helper.getResId(activity, "img_wechat"));
        img_cft = findViewById(Helper.getResId(activity, "img_cft"));
        img_yhk = findViewById(Helper.getResId(activity, "img_yhk"));
        img_czk = findViewById(Helper.getResId(activity, "img_czk"));
        img_dk = findViewById(Helper.getResId(activity, "img_dk"));
        img_only = findViewById(Helper.getResId(activity, "img_only"));

        text_only = findViewById(Helper.getResId(activity, "text_only"));
        // The balance label sits inside the Lin_ONLY tile, which pays from sdk.olbalance.
        text_only.setText("余额：" + sdk.olbalance);

        // In this mode only the Ali and WeChat tiles stay in the grid.
        if (sdk.is_logo.equals("1")) {
            // removeViewInLayout does nothing for a view that is not a child, so showData can
            // remove the same tile again without harm.
            gridLayout.removeViewInLayout(Lin_MZB);
            gridLayout.removeViewInLayout(Lin_CFT);
            gridLayout.removeViewInLayout(Lin_YHK);
            gridLayout.removeViewInLayout(Lin_CZK);
            gridLayout.removeViewInLayout(Lin_DK);
            gridLayout.removeViewInLayout(Lin_ONLY);
        }
        // In this mode the Ali, WeChat, CFT and bank-card tiles stay.
        if (sdk.isMzCharge) {
            gridLayout.removeViewInLayout(Lin_MZB);
            gridLayout.removeViewInLayout(Lin_CZK);
            gridLayout.removeViewInLayout(Lin_DK);
            gridLayout.removeViewInLayout(Lin_ONLY);
        }

        // Listeners are still attached to removed tiles; they just cannot be tapped once out of
        // the grid.
        Lin_MZB.setOnClickListener(this);
        Lin_ALi.setOnClickListener(this);
        Lin_Wac.setOnClickListener(this);
        Lin_CFT.setOnClickListener(this);
        Lin_YHK.setOnClickListener(this);
        Lin_CZK.setOnClickListener(this);
        Lin_DK.setOnClickListener(this);
        Lin_ONLY.setOnClickListener(this);
    }

    /**
     * Pops one fragment if the back stack has entries; otherwise a PaymentActivity host gets its
     * exit dialog and any other host is finished.
     */
    private void goback() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            Activity activity = getActivity();
            if (activity instanceof PaymentActivity) {
                ((PaymentActivity) activity).showExitDialog();
            } else {
                activity.finish();
            }
        }
    }

    //将已关闭的支付方式置灰并从列表中移除
    private void showData() {
        // All flags come from paywaysign.get(0), so that list must hold at least one entry
        // whenever sdk is set.
        if (sdk == null) {
            return;
        }
        if (sdk.paywaysign.get(0).getMzpay().equals("0")) {
            // Each disabled method gets its gray icon and its tile is also taken out of the grid.
            img_mzb.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "mzb_gray")));
            gridLayout.removeViewInLayout(Lin_MZB);
        }
        if (sdk.paywaysign.get(0).getAlipay_type().equals("0")) {
            img_ali.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "ali_gray")));
            gridLayout.removeViewInLayout(Lin_ALi);
        }
        if (sdk.paywaysign.get(0).getWeixin_type().equals("0")) {
            img_wechat.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "wx_gray")));
            gridLayout.removeViewInLayout(Lin_Wac);
        }
        if (sdk.paywaysign.get(0).getTenpay().equals("0")) {
            img_cft.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "cft_gray")));
            gridLayout.removeViewInLayout(Lin_CFT);
        }
        if (sdk.paywaysign.get(0).getUnionpay().equals("0")) {
            img_yhk.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "yhk_gray")));
            gridLayout.removeViewInLayout(Lin_YHK);
        }
        // The carrier-card tile goes only when all three carrier flags are "0"; for example
        // telepay "1" with the other two "0" keeps it.
        if (sdk.paywaysign.get(0).getTelepay().equals("0") && sdk.paywaysign.get(0).getMovepay().equals("0")
                && sdk.paywaysign.get(0).getUnicompay().equals("0")) {
            img_czk.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "czk_gray")));
            gridLayout.removeViewInLayout(Lin_CZK);
        }
        // Likewise the game-card tile goes only when all three card-brand flags are "0".
        if (sdk.paywaysign.get(0).getJun_wang_card().equals("0") && sdk.paywaysign.get(0).getZong_you_card().equals("0")
                && sdk.paywaysign.get(0).getThree_two_ka().equals("0")) {
            img_dk.setImageDrawable(activity.getResources().getDrawable(Helper.getResDraw(activity, "dk_gray")));
            gridLayout.removeViewInLayout(Lin_DK);
        }
        // The balance tile has no gray icon; it is only removed.
        if (sdk.paywaysign.get(0).getOlpay().equals("0")) {
            gridLayout.removeViewInLayout(Lin_ONLY);
        }
    }

    private void initData() {
        finalPays = new ArrayList<>();
        finalmbPays = new ArrayList<>();
        finalgcPays = new ArrayList<>();

        finalmbPays = PayManager.initMBPays(sdk);
        finalgcPays = PayManager.initGCPays(sdk);

        // initFirstFinalPays must return a non-empty list here, because its first element gives
        // firstPayway.
        if (showAll == 1) {
            finalPays = PayManager.initFirstFinalPays(sdk);
            firstPayway = finalPays.get(0).getPayWay();
        } else {
            initAllFinalPays();
        }
    }

    /**
     * Adds one umbrella entry per card family whose sub-list is non-empty; e.g. three mobile cards
     * and no game cards append a single "手机充值卡" entry after the normal payways.
     */
    private void initAllFinalPays() {
        //展示所有支付列表
        finalPays = PayManager.initFinalPayways(sdk);
        if (finalmbPays != null && finalmbPays.size() > 0) {
            PayObject po = new PayObject();
            po.setPayName("手机充值卡");
            po.setPayWay(PayManager.PAYWAY_YEE_MOBILECARD);
            finalPays.add(po);
        }
        if (finalgcPays != null && finalgcPays.size() > 0) {
            PayObject po = new PayObject();
            po.setPayName("游戏点卡");
            po.setPayWay(PayManager.PAYWAY_YEE_GAMECARD);
            finalPays.add(po);
        }
    }

    /**
     * Clears the selected state on all eight tiles and selects the tapped one before checking its
     * flag, so a rejected tile still looks selected while tpayway keeps its earlier value.
     */
    @Override
    public void onClick(View v) {
        Lin_MZB.setSelected(false);
        Lin_ALi.setSelected(false);
        Lin_Wac.setSelected(false);
        Lin_CFT.setSelected(false);
        Lin_YHK.setSelected(false);
        Lin_CZK.setSelected(false);
        Lin_DK.setSelected(false);
        Lin_ONLY.setSelected(false);
        v.setSelected(true);


        final int id = v.getId();
        // Each branch re-checks the same flag showData used, so a tile left in the grid by the
        // mode rules but switched off by its flag still cannot be chosen.
        if (id == Helper.getResId(activity, "Lin_MZB")) {
            if (sdk.paywaysign.get(0).getMzpay().equals("0")) {
                sdk.makeToast("当前支付无法使用");
                return;
            } else {
                tpayway = "mzpay";
            }
        }
        if (id == Helper.getResId(activity, "Lin_ALi")) {
            if (sdk.paywaysign.get(0).getAlipay_type().equals("0")) {
                sdk.makeToast("当前支付无法使用");
                return;
            } else {
                tpayway = "alipay";
            }
        }
        if (id == Helper.getResId(activity, "Lin_Wac")) {
            if (sdk.paywaysign.get(0).getWeixin_type().equals("0")) {
                sdk.makeToast("当前支付无法使用");
                return;
            } else {
                tpayway = "wxpay";
            }
        }
        if (id == Helper.getResId(activity, "Lin_CFT")) {
            if (sdk.paywaysign.get(0).getTenpay().equals("0")) {
                sdk.makeToast("当前支付无法使用");
                return;
            } else {
                tpayway = "tenpay";
            }
        }
        if (id == Helper.getResId(activity, "Lin_YHK")) {
            if (sdk.paywaysign.get(0).getUnionpay().equals("0")) {
                sdk.makeToast("当前支付无法使用");
                return;
            } else {
                tpayway = "unionpay";
            }
        }
        if (id == Helper.getResId(activity, "Lin_CZK")) {
            if (sdk.paywaysign.get(0).getTelepay().equals("0")
                    && sdk.paywaysign.get(0).getMovepay().equals("0")
                    && sdk.paywaysign.get(0).getUnicompay().equals("0")) {
                sdk.makeToast("当前支付无法使用");
                return;
            } else {
                // Card tiles store the PayManager constants because doPayBaseonPayway compares
                // tpayway with them to pick the sub-list.
                tpayway = PayManager.PAYWAY_YEE_MOBILECARD;
            }
        }
        if (id == Helper.getResId(activity, "Lin_DK")) {
            if (sdk.paywaysign.get(0).getJun_wang_card().equals("0")
                    && sdk.paywaysign.get(0).getZong_you_card().equals("0")
                    && sdk.paywaysign.get(0).getThree_two_ka().equals("0")) {
                sdk.makeToast("当前支付无法使用");
                return;
            } else {
                tpayway = PayManager.PAYWAY_YEE_GAMECARD;
            }
        }
        if (id == Helper.getResId(activity, "Lin_ONLY")) {
            if (sdk.paywaysign.get(0).getOlpay().equals("0")) {
                sdk.makeToast("当前支付无法使用");
                return;
            } else {
                // The balance tile stores its own key, "onlypay", like the single-method tiles
                // above.
                tpayway = "onlypay";
            }
        }
    }

    /**
     * Saves the chosen payway, then picks finalgcPays for game cards, finalmbPays for mobile
     * cards, or null for any other method, and passes it on.
     */
    protected void doPayBaseonPayway() {
        if (tpayway == null) {
            sdk.makeToast("请选择支付方式");
            return;
        }
        // The payway is saved before the listener call, so it is stored even if the host then
        // fails to handle it.
        sdk.savePayway(tpayway);

        ArrayList<PayObject> pay_child = null;
        if (tpayway.equals(PayManager.PAYWAY_YEE_GAMECARD))
            pay_child = finalgcPays;
        else if (tpayway.equals(PayManager.PAYWAY_YEE_MOBILECARD))
            pay_child = finalmbPays;
        mPayitemClieckedListener = (PayChoicesFrag.onPayitemClickedListener) activity;
        // The boolean given to the listener is just sdk.isMzCharge; the payway key and sub-list
        // are the same in both branches.
        if (sdk.isMzCharge) {
            mPayitemClieckedListener.onPayitemClicked(true, tpayway, pay_child);
        } else {
            mPayitemClieckedListener.onPayitemClicked(false, tpayway, pay_child);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here, and the method returns false whichever key arrives.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goback();
                break;
        }
        return false;
    }
}
