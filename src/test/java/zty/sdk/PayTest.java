/*
 * Drives the SDK's payment flow from the game activity against the local SdkServer and checks
 * which screen, dialog or toast each server answer and chosen pay way leads to. Each test
 * registers a fresh account and often verifies it through verify. It then calls nativePay through
 * pay or refused, and choose taps a pay tile and the pay button on the PaymentActivity that opens.
 * assertNotPaid is the shared check that none of these paths counted as a purchase. Server
 * switches that a test sets (pay way, forced authentication) are put back in finally blocks,
 * because the server object is static and outlives each test.
 */
package zty.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.mtdl.dlpaysdk.activity.DLPayManager;
import com.qq.gdt.action.GDTAction;
import com.switfpass.pay.activity.PayPlugin;
import com.tbat.sdk.ThirdApi;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;
import java.util.List;

import zty.sdk.activity.BindActivity;
import zty.sdk.activity.LoginActivity;
import zty.sdk.activity.PaymentActivity;
import zty.sdk.fragment.PayChoicesFrag;
import zty.sdk.fragment.PayManagerFrag;
import zty.sdk.game.Constants;
import zty.sdk.game.GameSDK;
import zty.sdk.listener.SubCardListener;
import zty.sdk.model.subCardInfo;
import zty.sdk.utils.AuthDialog;
import zty.sdk.utils.Helper;
import zty.sdk.utils.TipsDialog;

public class PayTest extends SdkTestCase {
    /**
     * Card number that verify submits; after it, QueryAuth reports the account as verified and
     * adult, as queryAuthToastsTheRealNameState asserts.
     */
    private static final String ADULT = "11010519491231002X";

    /** The account is verified as an adult on the server (as the real-name screens do). */
    private void verify(String usn) throws Exception {
        GameSDK sdk = GameSDK.getOkInstance();
        // Both listener callbacks are empty because the outcome is read from the server's account
        // record below, not from the callback.
        sdk.subCard("张三", ADULT, usn, sdk.gameId, false, new SubCardListener() {
            public void SubCardSuccess(subCardInfo info) {
            }

            public void SubCardFailure(int errorCode, String message) {
            }
        }, game);
        // Returns only once the server holds auth "true" for usn, so a later order check or
        // QueryAuth sees the verified state.
        waitFor(() -> "true".equals(server.account(usn).get("auth")));
    }

    /**
     * Starts a payment through the game's native entry and builds the PaymentActivity it launches;
     * fen is the amount in fen, so 600 shows as 6元.
     */
    private PaymentActivity pay(int fen, String cpOrder) throws Exception {
        game.nativePay("p1", "元宝", fen, cpOrder);
        // The activity is started only after the order check answers on a worker thread, so the
        // test has to poll for the intent.
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        return next(game, PaymentActivity.class);
    }

    /** The game asks to pay and the order check refuses: the dialog it shows. */
    private Dialog refused(int fen) throws Exception {
        // Kept so the wait below detects a new dialog object rather than one left over from an
        // earlier step.
        Dialog before = ShadowDialog.getLatestDialog();
        game.nativePay("p1", "元宝", fen, "cpRefused");
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    /** No pay success: no platform purchase event, no cost report. */
    private static void assertNotPaid(String usn) {
        // Passes while the GDTAction event log holds no purchase entry; the tests clear that log
        // after verify so that older events cannot interfere.
        assertFalse(GDTAction.events.toString().contains("PURCHASE"));
        // Any cost report for this user on the server would mean a payment was counted.
        assertTrue(server.requests("/report/cost.do").stream().noneMatch(f -> usn.equals(f.get("usn"))));
    }

    /**
     * Selects a pay-way tile by its id name, presses pay and lets the main looper run the
     * reaction.
     */
    private void choose(PaymentActivity pa, String tile) throws Exception {
        click(pa, tile);
        click(pa, "pay_payway_paybt");
        idle();
    }

    @Test
    public void weChatPageOrderIsPolledAndNotPaid() throws Exception {
        registerAndLogin("py01pay", "secret01");
        verify("py01pay");
        GDTAction.events.clear();
        PaymentActivity pa = pay(600, "cpy01");
        // 600 fen is shown as 6元, and the order below carries total_fee 6, which is the same
        // amount in yuan.
        assertEquals("6元", ((TextView) view(pa, "amount_text")).getText().toString());
        assertNull(pa.findViewById(Helper.getResId(pa, "Lin_CFT")));
        choose(pa, "Lin_Wac");
        WebView web = view(pa, "webwxpay");
        String url = shadowOf(web).getLastLoadedUrl();
        // Everything after this prefix is the order as Base64-encoded UTF-8 JSON, which is decoded
        // below.
        String page = Constants.SERVER_URL + "/wxofficial/order.do?isMzCharge=0&payorderjson=";
        assertTrue(url, url.startsWith(page));
        JSONObject order = JSON.parseObject(new String(Base64.getDecoder().decode(url.substring(page.length())), "UTF-8"));
        assertEquals("cpy01", order.getString("cp_order_id"));
        assertEquals(6, order.getIntValue("total_fee"));
        // Moves the main looper's clock one minute ahead so the pending status poll for this order
        // fires.
        idleFor(60000);
        waitFor(() -> server.requests("/pay/paystate.do").stream().anyMatch(f -> "cpy01".equals(f.get("cp_order_id"))));
        assertNotPaid("py01pay");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "hm://close");
        assertTrue(pa.isFinishing());
        choose(pay(600, "cpy02"), "Lin_Wac");
        // Points the SDK at a path the server does not serve, so every later status poll for cpy02
        // goes unanswered.
        Constants.SERVER_URL = server.url() + "/gone";
        // After one 60 s step and five 3 s steps, with the requests in flight finished after each
        // step, exactly four polls must have reached the new path.
        for (int i = 0; i < 6; i++) {
            idleFor(i == 0 ? 60000 : 3000);
            finishRequests();
        }
        assertEquals(4, server.requests("/gone/pay/paystate.do").size());
    }

    @Test
    public void channelSdksAnswerUnpaid() throws Exception {
        registerAndLogin("py02pay", "secret01");
        verify("py02pay");
        GDTAction.events.clear();
        // toasts[t-1] and sdks[t-1] pair each weixin_type from 1 to 5 with the toast it must show
        // and the fake SDK log that must grow by one; for example, type 3 expects "支付失败" and one
        // more ThirdApi event.
        String[] toasts = {"交易状态:取消", "onIpaynowTransResult:交易状态:取消", "支付失败", "支付失败", "用户取消支付"};
        List<?>[] sdks = {IpaynowPlugin.events, IpaynowPlugin.events, ThirdApi.events, ThirdApi.events, DLPayManager.events};
        PaymentActivity pa = null;
        // Set for the whole loop and reset to "0" in the finally block.
        server.setPayway("telepay", "1");
        try {
            for (int t = 1; t <= 5; t++) {
                server.setPayway("weixin_type", "" + t);
                String type = "" + t;
                // A new game activity makes the SDK fetch its pay ways again, and the wait makes
                // sure the new weixin_type has been read before paying.
                game = Robolectric.buildActivity(AppActivity.class).setup().get();
                waitFor(() -> type.equals(GameSDK.getOkInstance().paywaysign.get(0).getWeixin_type()));
                // Counted before paying, so the check below proves exactly one new call in this
                // round.
                int calls = sdks[t - 1].size();
                // Without the reset, the previous round's toast could satisfy the wait at once,
                // because types 3 and 4 expect the same text.
                ShadowToast.reset();
                pa = pay(600, "cpy02" + t);
                choose(pa, "Lin_Wac");
                String expected = toasts[t - 1];
                waitFor(() -> expected.equals(toast()));
                assertEquals(calls + 1, sdks[t - 1].size());
            }
        } finally {
            // Restores the values that the other tests run with.
            server.setPayway("weixin_type", "7");
            server.setPayway("telepay", "0");
        }
        // pa is the payment activity from the last round (type 5), and the remaining tiles are
        // tried on it.
        choose(pa, "Lin_ALi");
        waitFor(() -> "加载支付宝".equals(toast()));
        assertTrue(PayPlugin.events.toString().contains("TK"));
        choose(pa, "Lin_MZB");
        waitFor(() -> "余额不足".equals(toast()));
        choose(pa, "Lin_CZK");
        ListView list = view(pa, "lv_pay_choices");
        // Lin_CZK switches the activity to a PayChoicesFrag, whose first entry is refused with a
        // toast.
        assertTrue(shown(pa) instanceof PayChoicesFrag);
        list.performItemClick(null, 0, 0);
        assertEquals("该支付方式暂未开放", toast());
        assertNotPaid("py02pay");
    }

    @Test
    public void orderCheckResultsChooseTheScreen() throws Exception {
        registerAndLogin("py03pay", "secret01");
        // With forced authentication on, an unverified account's order check opens an AuthDialog
        // that cannot be cancelled.
        server.setForceAuthen(true);
        try {
            Dialog forced = refused(600);
            assertTrue(forced instanceof AuthDialog);
            assertFalse(shadowOf(forced).isCancelable());
        } finally {
            server.setForceAuthen(false);
        }
        // With forced authentication off, the same unverified account still gets an AuthDialog,
        // which is filled in below to verify the account.
        Dialog auth = refused(600);
        assertTrue(auth instanceof AuthDialog);
        ((TextView) auth.findViewById(Helper.getResId(game, "et_Name"))).setText("李四");
        ((TextView) auth.findViewById(Helper.getResId(game, "et_Card"))).setText("110105201501010017");
        auth.findViewById(Helper.getResId(game, "img_card_smt")).performClick();
        waitFor(() -> "认证成功".equals(toast()));
        // 6000 fen is 60元, above the 50元 single-payment cap named in the tip, so the order is
        // refused; the 600 fen (6元) order further down opens the PayManagerFrag instead.
        Dialog tips = refused(6000);
        assertTrue(tips instanceof TipsDialog);
        assertEquals("未成年人单笔充值不得超过50元", ((TextView) tips.findViewById(Helper.getResId(game, "util_tips_msg"))).getText().toString());
        // The card submitted above makes QueryAuth report the account as verified but under age.
        game.QueryAuth();
        waitFor(() -> "已认证但未成年".equals(toast()));
        assertTrue(shown(pay(600, "cpy03")) instanceof PayManagerFrag);

        // Logs in again with the quick-start button, which gives an account with getIsauto() == 1.
        game.login();
        idle();
        click(next(game, LoginActivity.class), "btn_qstart_quick");
        idleFor(2000);
        waitFor(() -> GameSDK.account != null && GameSDK.account.getIsauto() == 1);
        server.setForceAuthen(true);
        try {
            // For that account, forced authentication asks by toast for an upgrade and real-name
            // check and starts BindActivity, which next asserts.
            game.nativePay("p1", "元宝", 600, "cpy03g");
            waitFor(() -> "请先完成账号升级和实名认证".equals(toast()));
        } finally {
            server.setForceAuthen(false);
        }
        next(game, BindActivity.class);
    }

    @Test
    public void mayPayToastsForAVerifiedAdultOnly() throws Exception {
        registerAndLogin("py04pay", "secret01");
        Dialog before = ShadowDialog.getLatestDialog();
        // An unverified account gets the "不可进行支付" toast plus a new dialog; after verify, the toast
        // becomes "可进行支付".
        game.isCanPay();
        waitFor(() -> "不可进行支付".equals(toast()));
        assertTrue(ShadowDialog.getLatestDialog() != before);
        verify("py04pay");
        game.isCanPay();
        waitFor(() -> "可进行支付".equals(toast()));
    }

    @Test
    public void queryAuthToastsTheRealNameState() throws Exception {
        registerAndLogin("py05pay", "secret01");
        // Before verify the toast is "未认证", and verifying with ADULT turns it into "已认证且成年".
        game.QueryAuth();
        waitFor(() -> "未认证".equals(toast()));
        verify("py05pay");
        game.QueryAuth();
        waitFor(() -> "已认证且成年".equals(toast()));
    }
}
