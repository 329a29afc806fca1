/*
 * Builds ordered lists of PayObject name and way pairs from the first PayWaySign in the SDK's
 * paywaysign list. Each list method reads one flag per pay way and adds the entry through add,
 * which skips a flag that is null or "0". initFirstFinalPays reuses the main list and keeps only
 * its first entry, falling back to Alipay when every main way is closed. Every method needs
 * paywaysign to hold at least one element, since get(0) is read unchecked.
 */
package zty.sdk.utils;

import java.util.ArrayList;

import zty.sdk.game.GameSDK;
import zty.sdk.model.PayObject;
import zty.sdk.model.PayWaySign;

/**
 * Pay-way lists built from the server's switches in sdk.paywaysign.get(0) ("0" = closed).
 */
public class PayManager {

    public static final String PAYWAY_YEE_GAMECARD = "yeegc";
    public static final String PAYWAY_YEE_MOBILECARD = "yeemb";

    private static void add(ArrayList<PayObject> list, String flag, String payName, String payWay) {
        // Only null and the exact string 0 count as closed; any other value, including an empty
        // string, opens the pay way.
        if (flag != null && !flag.equals("0")) {
            PayObject po = new PayObject();
            po.setPayName(payName);
            po.setPayWay(payWay);
            list.add(po);
        }
    }

    /** 手机充值卡 */
    public static ArrayList<PayObject> initMBPays(GameSDK sdk) {
        PayWaySign sign = sdk.paywaysign.get(0);
        ArrayList<PayObject> list = new ArrayList<>();
        add(list, sign.getMovepay(), "移动充值卡", "movepay");
        add(list, sign.getUnicompay(), "联通充值卡", "unicompay");
        add(list, sign.getTelepay(), "电信充值卡", "telepay");
        return list;
    }

    /** 游戏点卡 */
    public static ArrayList<PayObject> initGCPays(GameSDK sdk) {
        PayWaySign sign = sdk.paywaysign.get(0);
        ArrayList<PayObject> list = new ArrayList<>();
        add(list, sign.getJun_wang_card(), "骏网一卡通", "jun_wang_card");
        add(list, sign.getZong_you_card(), "纵游一卡通", "zong_you_card");
        add(list, sign.getThree_two_ka(), "32一卡通", "three_two_ka");
        return list;
    }

    /** 首选支付方式：第一个开放的支付方式，全部关闭时为支付宝 */
    public static ArrayList<PayObject> initFirstFinalPays(GameSDK sdk) {
        // The first entry follows the order of initFinalPayways, e.g. with mzpay "0" and alipay
        // "1" the result holds only Alipay even if WeChat is also open.
        ArrayList<PayObject> all = initFinalPayways(sdk);
        ArrayList<PayObject> list = new ArrayList<>();
        if (all.size() > 0) {
            list.add(all.get(0));
        } else {
            // Passing the literal 1 as the flag forces the Alipay entry in.
            add(list, "1", "支付宝", "alipay");
        }
        return list;
    }

    public static ArrayList<PayObject> initFinalPayways(GameSDK sdk) {
        PayWaySign sign = sdk.paywaysign.get(0);
        ArrayList<PayObject> list = new ArrayList<>();
        // The add order sets the display order and decides which way initFirstFinalPays picks.
        add(list, sign.getMzpay(), "MZ币", "mzpay");
        add(list, sign.getAlipay_type(), "支付宝", "alipay");
        add(list, sign.getWeixin_type(), "微信支付", "wxpay");
        add(list, sign.getTenpay(), "财付通", "tenpay");
        add(list, sign.getUnionpay(), "银联", "unionpay");
        add(list, sign.getOlpay(), "余额支付", "onlypay");
        return list;
    }
}
