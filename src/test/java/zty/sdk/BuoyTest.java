/*
 * Drives the SDK's floating ball and the user centre it opens, checking each page against the
 * accounts and requests that the test server records. Every test logs in first, with a registered
 * account or a quick-start guest, because floatBall fails unless an attached ball is found among
 * the window manager's views. openBuoy taps the ball and takes the BuoyActivity that the game
 * started. The go helper clicks a view by id and then asserts the exact fragment shown, so each
 * page change is checked straight after its tap. Code countdowns are stepped through the main
 * looper one second at a time with seconds.
 */
package zty.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Method;

import zty.sdk.activity.BuoyActivity;
import zty.sdk.activity.LoginActivity;
import zty.sdk.activity.PaymentActivity;
import zty.sdk.buoy.FloatView;
import zty.sdk.buoy.PreferebceManager;
import zty.sdk.db.NativeAccountDao;
import zty.sdk.fragment.*;
import zty.sdk.game.GameSDK;
import zty.sdk.utils.Helper;

/** The float ball, its user centre and the float-menu pages. */
public class BuoyTest extends SdkTestCase {
    /**
     * Password for every account these tests register; the password-change test types it back as
     * the old password.
     */
    private static final String PSD = "secret14";

    @Test
    public void tapOnFloatBallOpensUserCentreWithServerData() throws Exception {
        registerAndLogin("by14tap01", PSD);
        // Stores a local bind state that is neither "true" nor "false", so the assertion below can
        // only pass if opening the user centre rewrote it from the server's answer.
        new NativeAccountDao(game).upBindstate("by14tap01", "stale");
        BuoyActivity buoy = openBuoy();
        on(buoy, BuoyFrag.class);
        assertEquals("false", new NativeAccountDao(game).getAccount("by14tap01").getBstatus());
        // The centre's URL must carry the name, the server's user id and useracount=0, so a
        // mismatch in any of the three fails here.
        assertTrue(url(buoy, "webView1").contains("userCenter.html?username=by14tap01&userid="
                + server.account("by14tap01").get("userId") + "&useracount=0"));
        // The coin balance is filled in after a later reply, so the label is polled rather than
        // read once.
        waitFor(() -> "我的拇指币：0".equals(text(buoy, "txt_MZBsel")));
    }

    @Test
    public void draggedBallDocksToNearerSideAndKeepsPlace() throws Exception {
        registerAndLogin("by14drag01", PSD);
        FloatView ball = floatBall();
        // Taken before the drag so the check below can prove that dragging alone sends no
        // floatinfo request.
        int floatinfo = server.requests("/user/floatinfo.do").size();
        // Pressing at x=10 and releasing at x=300 drags the ball across the screen; the ball must
        // dock on the right edge while keeping the released y of 260.
        ball.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 200, 0));
        ball.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 300, 260, 0));
        ball.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 300, 260, 0));
        // Gives the docking step 200 ms of looper time before the kept position is read.
        idleFor(200);
        PreferebceManager kept = new PreferebceManager(game);
        // The docked x is the screen width less the ball width; for example a 480 px screen and a
        // 60 px ball give 420.
        int right = game.getResources().getDisplayMetrics().widthPixels - ball.getWidth();
        assertTrue(kept.isDisplayRight());
        assertEquals(right, (int) kept.getFloatX());
        assertEquals(260, (int) kept.getFloatY());
        assertEquals(floatinfo, server.requests("/user/floatinfo.do").size());
        // After a pause and resume, the ball found again in the window manager must sit at the
        // kept x, not where it started.
        new Instrumentation().callActivityOnPause(game);
        new Instrumentation().callActivityOnResume(game);
        idle();
        assertEquals(right, ((android.view.WindowManager.LayoutParams) floatBall().getLayoutParams()).x);
    }

    @Test
    public void guestBindsPhoneWithCountdownThenUpgrades() throws Exception {
        String guest = guest();
        // A quick-start guest is an auto account, flagged 1 by getIsauto.
        assertEquals(1, GameSDK.account.getIsauto());
        BuoyActivity buoy = openBuoy();
        go(buoy, "lin_upgrade", BuoyBindFrag.class);
        askCode(buoy, "13815000001");
        Button getcode = view(buoy, "get_buoy_getcode");
        // One second after the request the button reads "119秒后重新获取" and is unclickable, so the
        // countdown starts at 120; after 120 more one-second steps the plain label and
        // clickability return.
        idleFor(1000);
        assertEquals("119秒后重新获取", getcode.getText().toString());
        assertFalse(getcode.isClickable());
        seconds(120);
        assertEquals("获取验证码", getcode.getText().toString());
        assertTrue(getcode.isClickable());
        // server.lastCode gives the code the server issued for that number, so the bind goes
        // through without a real message.
        type(buoy, "et_input_code", server.lastCode("13815000001"));
        click(buoy, "bt_sub");
        // For a guest, a successful bind leads on to the upgrade page rather than back to the
        // centre.
        waitFor(() -> shown(buoy) instanceof BuoyUpgradeFrag);
        assertEquals("13815000001", server.account(guest).get("pnum"));
        go(buoy, "txt_upgrade_agreement", BuoyAgreementFrag.class);
        assertTrue(url(buoy, "webView").contains("ngreement.jsp?game_id=1001"));
        go(buoy, "img_back", BuoyUpgradeFrag.class);
        type(buoy, "et_upgrade_usn", "by15named01");
        type(buoy, "et_upgrade_psd", "named15");
        click(buoy, "btn_upgrade_submit");
        waitFor(() -> shown(buoy) instanceof BuoyFrag);
        // The upgrade renames the guest into a named account: the new name has isAuto "0", the
        // guest name no longer exists on the server and the SDK's current account carries the new
        // name.
        assertEquals("0", server.account("by15named01").get("isAuto"));
        assertNull(server.account(guest));
        assertEquals("by15named01", GameSDK.account.getUsn());
    }

    @Test
    public void bindAndUpgradeRefuseBadInput() throws Exception {
        String guest = guest();
        BuoyActivity buoy = openBuoy();
        click(buoy, "lin_upgrade");
        // A seven-digit number is refused with the phone error, and submitting before any code is
        // requested gives the commit error.
        type(buoy, "et_input_phone", "1381500");
        click(buoy, "get_buoy_getcode");
        assertEquals(str("bind_pnum_error_str"), toast());
        type(buoy, "et_input_phone", "13815000002");
        click(buoy, "bt_sub");
        assertEquals(str("bind_commit_error_str"), toast());
        click(buoy, "get_buoy_getcode");
        waitFor(() -> str("bind_verc_commit_succ_str").equals(toast()));
        // Prefixing "x" keeps the issued code inside the input but makes it wrong, so the server
        // answers "验证码错误" and the guest's bstatus stays "false".
        type(buoy, "et_input_code", "x" + server.lastCode("13815000002"));
        click(buoy, "bt_sub");
        waitFor(() -> "验证码错误".equals(toast()));
        assertEquals("false", server.account(guest).get("bstatus"));
        // txt_tg goes straight to the upgrade page; choosing the guest's own name collides with an
        // existing account, so the guest keeps isAuto "1".
        click(buoy, "txt_tg");
        type(buoy, "et_upgrade_usn", guest);
        type(buoy, "et_upgrade_psd", "named15");
        click(buoy, "btn_upgrade_submit");
        waitFor(() -> "账号已存在".equals(toast()));
        assertEquals("1", server.account(guest).get("isAuto"));
    }

    @Test
    public void changedPasswordIsKeptAndNextLoginWorks() throws Exception {
        registerAndLogin("by16psd01", PSD);
        BuoyActivity buoy = openBuoy();
        click(buoy, "lin_upgrade");
        // The account is bound to a phone before its password is changed, and the change page asks
        // for a code as well.
        askCode(buoy, "13816000001");
        type(buoy, "et_input_code", server.lastCode("13816000001"));
        click(buoy, "bt_sub");
        waitFor(() -> shown(buoy) instanceof BuoyFrag);
        go(buoy, "lin_changepsd", BuoyChangePsdFrag.class);
        type(buoy, "et_oldpsd", PSD);
        type(buoy, "et_newpsd", "newpsd16");
        type(buoy, "et_newpsd1", "newpsd16");
        click(buoy, "get_buoy_getcode");
        waitFor(() -> str("bind_verc_commit_succ_str").equals(toast()));
        // After 121 one-second steps the 120-second countdown has run out, so the button must be
        // clickable again; the code sent earlier is still typed below.
        seconds(121);
        assertTrue(view(buoy, "get_buoy_getcode").isClickable());
        type(buoy, "et_input_code", server.lastCode("13816000001"));
        // A wrong old password with a valid code is refused with "原密码错误" and keeps the page open;
        // the retyped right one then succeeds.
        type(buoy, "et_oldpsd", "wrongold16");
        click(buoy, "img_bt_sub");
        waitFor(() -> "原密码错误".equals(toast()));
        type(buoy, "et_oldpsd", PSD);
        click(buoy, "img_bt_sub");
        waitFor(() -> shown(buoy) instanceof BuoyFrag);
        // The new password must reach both the server's record and the SDK's current account.
        assertEquals("newpsd16", server.account("by16psd01").get("psd"));
        assertEquals("newpsd16", GameSDK.account.getPsd());
        // A second change is started and then abandoned with back, so the password must stay
        // newpsd16 for the login that follows.
        go(buoy, "lin_changepsd", BuoyChangePsdFrag.class);
        type(buoy, "et_oldpsd", "newpsd16");
        type(buoy, "et_newpsd", "newpsd17");
        type(buoy, "et_newpsd1", "newpsd17");
        click(buoy, "get_buoy_getcode");
        waitFor(() -> str("bind_verc_commit_succ_str").equals(toast()));
        idleFor(1000);
        go(buoy, "img_back", BuoyFrag.class);
        game.changeAccount();
        idle();
        // Cleared so that the success event awaited below can only come from this login.
        Cocos2dxHelper.events.clear();
        LoginActivity login = next(game, LoginActivity.class);
        click(login, "btn_qstart_login");
        // Submits without typing anything, so the saved name and password must already be the
        // changed ones for the login to succeed.
        click(login, "btn_login_submit");
        idleFor(2000);
        waitFor(() -> Cocos2dxHelper.events.contains("sdkEventCallBack(loginsuccess;" + server.account("by16psd01").get("userId") + ")"));
    }

    @Test
    public void changePasswordRulesAreCheckedOnScreen() throws Exception {
        registerAndLogin("by16rule01", PSD);
        BuoyActivity buoy = openBuoy();
        click(buoy, "lin_changepsd");
        type(buoy, "et_oldpsd", PSD);
        // Each row holds the new password, its repeat and the expected toast's resource name: too
        // short, mismatched, equal to the old password, and a matching pair refused with a message
        // of its own.
        String[][] cases = {{"abc", "abc", "regist_commit_notice2"}, {"newpsd16", "newpsd61", "changepsd_psd_et_str3"},
                {PSD, PSD, "changepsd_psd_et_str4"}, {"newpsd16", "newpsd16", "changepsd_psd_et_str5"}};
        for (String[] c : cases) {
            type(buoy, "et_newpsd", c[0]);
            type(buoy, "et_newpsd1", c[1]);
            click(buoy, "img_bt_sub");
            assertEquals(str(c[2]), toast());
        }
        // None of the four cases may send a change-password request for this account.
        assertTrue(server.requests("/user/changepsd.do").stream().noneMatch(f -> "by16rule01".equals(f.get("usn"))));
    }

    @Test
    public void floatMenuPagesOpenAndComeBack() throws Exception {
        registerAndLogin("by17menu01", PSD);
        BuoyActivity buoy = openBuoy();
        assertTrue(url(buoy, "webView1").startsWith("https://"));
        go(buoy, "lin_lb", PackectFrag.class);
        assertTrue(url(buoy, "web_lb").endsWith("/gift/gift.html") && url(buoy, "web_lb").startsWith("https://"));
        // The page's bridge object is called as its script would call it; setAccessible lets the
        // method run even if the object's class is not public.
        Object page = shadowOf((WebView) view(buoy, "web_lb")).getJavascriptInterface("ContactJs");
        Method copy = page.getClass().getMethod("copyToClipboard", String.class);
        copy.setAccessible(true);
        // The spaces around the code must be trimmed before it is put on the clipboard.
        copy.invoke(page, " GIFT17CODE ");
        assertEquals("GIFT17CODE", ((ClipboardManager) game.getSystemService("clipboard")).getPrimaryClip().getItemAt(0).getText().toString());
        go(buoy, "txt_smrz", BuoyRealNameFrag.class);
        assertTrue(url(buoy, "web_realname").contains("index.do?muzhiName=by17menu01&game_id=1001") && url(buoy, "web_realname").startsWith("https://"));
        // With this setting Robolectric fails startActivity for intents that no activity resolves,
        // so the link checks below exercise a scheme that nothing can open.
        shadowOf(buoy.getApplication()).checkActivities(true);
        // True means the page's WebViewClient took the link itself instead of loading it.
        assertTrue(unhandledLinkStays(buoy, "web_realname"));
        go(buoy, "img_back", PackectFrag.class);
        go(buoy, "img_back", BuoyFrag.class);
        go(buoy, "lin_xx", NewsCenterFrag.class);
        assertTrue(url(buoy, "web_news").contains("CustomerLoad.html?accountId=") && url(buoy, "web_news").startsWith("https://"));
        assertTrue(unhandledLinkStays(buoy, "web_news"));
        // Leaving the news page asks for confirmation; pressing the positive button returns to the
        // centre.
        click(buoy, "img_back");
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        on(buoy, BuoyFrag.class);
        go(buoy, "img_bt_pay", BuoyMZPayFrag.class);
        // Choosing 30 and paying opens PaymentActivity showing "30元" and sets isMzCharge on the
        // SDK instance.
        click(buoy, "btn_mzpay_30");
        click(buoy, "btn_mzpay_pay");
        PaymentActivity pay = next(buoy, PaymentActivity.class);
        assertEquals("30元", text(pay, "amount_text"));
        assertTrue(GameSDK.getOkInstance().isMzCharge);
        click(pay, "Lin_ALi");
        click(pay, "pay_payway_paybt");
        // The order is sent off the main thread, so the recorded requests are polled until one
        // carries this name.
        waitFor(() -> server.requests("/pay/order.do").stream().anyMatch(f -> "by17menu01".equals(f.get("usn"))));
        go(buoy, "img_back", BuoyFrag.class);
        go(buoy, "lin_payrecord", BuoyPayRecordFrag.class);
        ListView records = view(buoy, "lv_payrecord");
        waitFor(() -> records.getAdapter() != null);
        // The record list is filled from a later reply; its first row must show the unpaid 30-yuan
        // order.
        assertTrue(records.getAdapter().getItem(0).toString().contains("金额：30元  支付方式：alipay\n状态：未支付"));
        go(buoy, "img_back", BuoyFrag.class);

        // The count taken now makes the logout call be checked at exactly the next evaluated
        // index.
        int evaluated = Cocos2dxJavascriptJavaBridge.evaluated.size();
        // Confirming a switch of account must finish the centre, hide the ball's popup, clear the
        // current account and send the logout call to the game's script.
        click(buoy, "lin_otherusn");
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(buoy.isFinishing());
        assertFalse(shadowOf(game.getApplication()).getLatestPopupWindow().isShowing());
        assertNull(GameSDK.account);
        assertEquals("GameUtil.onLogoutSucess(1);", Cocos2dxJavascriptJavaBridge.evaluated.get(evaluated));
    }

    /** Quick-starts a guest account on the login screens; returns its name. */
    private String guest() throws Exception {
        // Waits until the account exists and the game has received the success event carrying its
        // user id, then returns its name.
        game.login();
        idle();
        click(next(game, LoginActivity.class), "btn_qstart_quick");
        idleFor(2000);
        waitFor(() -> GameSDK.account != null
                && Cocos2dxHelper.events.contains("sdkEventCallBack(loginsuccess;" + GameSDK.account.getUserid() + ")"));
        return GameSDK.account.getUsn();
    }

    private BuoyActivity openBuoy() throws Exception {
        // The click only queues the start, so the game's started activities are polled before
        // BuoyActivity is built from them.
        floatBall().performClick();
        idleFor(100);
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        return next(game, BuoyActivity.class);
    }

    private FloatView floatBall() {
        // Returns the first FloatView still attached to a window and skips detached ones; throws
        // if there is none.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            if (v instanceof FloatView && v.isAttachedToWindow()) {
                return (FloatView) v;
            }
        }
        throw new AssertionError("no float ball");
    }

    private static void seconds(int n) {
        // Advances the looper in n steps of 1000 ms; for example seconds(120) runs 120 such steps.
        for (int i = 0; i < n; i++) {
            idleFor(1000);
        }
    }

    private static void on(BuoyActivity a, Class<?> page) {
        // Compares exact classes, so a subclass of the expected page fails.
        assertEquals(page, shown(a).getClass());
    }

    private static void go(BuoyActivity a, String id, Class<?> page) {
        click(a, id);
        on(a, page);
    }

    private void askCode(BuoyActivity buoy, String pnum) throws Exception {
        type(buoy, "et_input_phone", pnum);
        click(buoy, "get_buoy_getcode");
        // Waits for the success toast so that server.lastCode has a code for this number before it
        // is typed.
        waitFor(() -> str("bind_verc_commit_succ_str").equals(toast()));
    }

    /** A page link in a scheme that no app here handles. */
    private static boolean unhandledLinkStays(BuoyActivity a, String id) {
        WebView web = view(a, id);
        // Asks the page's WebViewClient whether it takes over a link with the nosuchapp scheme;
        // true means the page stays as it is.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "nosuchapp://open");
    }

    private String url(BuoyActivity a, String id) {
        // The last URL loaded into that WebView, so a page that reloads reports its newest
        // address.
        return shadowOf((WebView) view(a, id)).getLastLoadedUrl();
    }

    private String str(String name) {
        // Resolves a string resource by name through Helper, so toasts are compared with the app's
        // own text.
        return game.getString(Helper.getResStr(game, name));
    }
}
