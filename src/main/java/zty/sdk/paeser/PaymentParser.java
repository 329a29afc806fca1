/*
 * Reports a successful payment to ad-attribution SDKs from one lazily created singleton. Each
 * sender reads the amount requestAmount and the item name coinName from the GameSDK instance. It
 * sends only if its own flag on that instance equals "1", and then calls GameSDK.reportCostS with
 * the amount and reportType. The Activity overloads do not use the activity and pass an empty
 * reportType.
 */
package zty.sdk.paeser;

import android.app.Activity;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.GameReportHelper;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.GDTAction;

import org.json.JSONException;
import org.json.JSONObject;

import zty.sdk.game.GameSDK;
import zty.sdk.utils.Util_G;

/**
 * @describe 支付成功上报
 */
public class PaymentParser {
    private PaymentParser() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created once
     * under the JVM's class-initialization locking without explicit synchronization.
     */
    private static class singletonHolderParser {
        private static PaymentParser instance = new PaymentParser();
    }

    public static PaymentParser getInstance() {
        return singletonHolderParser.instance;
    }

    public void sendJRTFlagEnCode(String payType, Activity activity) {
        sendJRTFlagEnCode(payType, "");
    }

    /**
     * notifyPaySuccess runs before the flag check, so the game-side notification happens even when
     * this channel's flag is not "1". No other sender here notifies.
     */
    public void sendJRTFlagEnCode(String payType, String reportType) {
        //支付成功notify
        GameSDK.getOkInstance().notifyPaySuccess(GameSDK.getOkInstance().coinName, GameSDK.getOkInstance().requestAmount);
        //支付上报
        if (GameSDK.getOkInstance().sendJRTTFlag.equals("1")) {
            Util_G.debug("今日头条上报数据-支付");
            GameReportHelper.onEventPurchase("游戏支付", GameSDK.getOkInstance().coinName, //商品名称
                    GameSDK.getOkInstance().coinName, GameSDK.getOkInstance().requestAmount, payType, "RMB", true, GameSDK.getOkInstance().requestAmount);

            // reportCostS follows the channel event; when the flag is not "1", both are skipped.
            GameSDK.reportCostS(GameSDK.getOkInstance().requestAmount, reportType);
        }
    }

    public void sendGDTFlagEnCode(String payType, Activity activity) {
        sendGDTFlagEnCode(payType, "");
    }

    public void sendGDTFlagEnCode(String payType, String reportType) {
        //广点通上报数据
        if (GameSDK.getOkInstance().sendGDTFlag.equals("1")) {
            JSONObject purchase = new JSONObject();
            // A JSONException from put skips both logAction and reportCostS.
            try {
                // The amount is multiplied by 100 for this event: an amount of 6 is sent as 600,
                // while reportCostS still receives 6.
                purchase.put("value", GameSDK.getOkInstance().requestAmount * 100);
                purchase.put("name", GameSDK.getOkInstance().coinName);
                purchase.put("payType", payType);
                GDTAction.logAction("PURCHASE", purchase);
                Util_G.debug("广点通上报数据-支付");
                GameSDK.reportCostS(GameSDK.getOkInstance().requestAmount, reportType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendALHCFlagEncode(String payType, Activity activity) {
        sendALHCFlagEncode(payType, "");
    }

    public void sendALHCFlagEncode(String payType, String reportType) {
        //阿里汇川上报数据
        if (GameSDK.getOkInstance().sendALHCFlag.equals("1")) {
            // This event carries the unscaled amount, unlike the JSON-based senders that multiply
            // it by 100.
            GismSDK.onEvent(GismEventBuilder.onPayEvent()
                    .isPaySuccess(true)
                    .payAmount(GameSDK.getOkInstance().requestAmount)
                    .contentName(GameSDK.getOkInstance().coinName)
                    .payChannelName(payType)
                    .moneyType("RMB")
                    .build());
            Util_G.debug("阿里汇川上报数据-支付");
            GameSDK.reportCostS(GameSDK.getOkInstance().requestAmount, reportType);
        }
    }

    public void sendKSFlagEnCode(Activity activity) {
        sendKSFlagEnCode("");
    }

    public void sendKSFlagEnCode(String reportType) {
        // Logs the flag value before it is checked.
        Log.d("TAG", "______________________________" + GameSDK.getOkInstance().sendKSFlag);
        //快手上报数据
        if (GameSDK.getOkInstance().sendKSFlag.equals("1")) {
            // TurboAgent.onPay gets only the amount; no item name or pay type is passed.
            TurboAgent.onPay(GameSDK.getOkInstance().requestAmount);
            Util_G.debug("快手上报数据-支付");
            GameSDK.reportCostS(GameSDK.getOkInstance().requestAmount, reportType);
        }
    }

    public void sendBAIDUFlagEnCode(Activity activity) {
        sendBAIDUFlagEnCode("");
    }

    public void sendBAIDUFlagEnCode(String reportType) {
        //百度上报数据
        if (GameSDK.getOkInstance().sendBAIDUFlag.equals("1")) {
            JSONObject purchase = new JSONObject();
            try {
                // purchase_money uses the same factor of 100 as the value field in
                // sendGDTFlagEnCode, so 6 becomes 600.
                purchase.put("purchase_money", GameSDK.getOkInstance().requestAmount * 100);
                BaiduAction.logAction("PURCHASE", purchase);
                Util_G.debug("百度上报数据-支付");
                GameSDK.reportCostS(GameSDK.getOkInstance().requestAmount, reportType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
