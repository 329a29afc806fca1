/*
 * Tests the online-time reports sent to /user/onlinetime.do and the limits the SDK applies from
 * their answers: countdown tips for unverified players, a blocking dialog and a forced logout
 * after an hour, and forced real-name verification. Time moves through the Robolectric looper in
 * five-minute steps. reports filters the server's recorded forms by name, so reports from other
 * tests do not count. resetServer turns forced verification off after each test because the server
 * outlives the tests.
 */
package zty.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import zty.sdk.activity.BindActivity;
import zty.sdk.activity.LoginActivity;
import zty.sdk.activity.UniversalActivity;
import zty.sdk.fragment.Bind2Frag;
import zty.sdk.fragment.LoginFrag;
import zty.sdk.fragment.RealNameFrag;
import zty.sdk.game.GameSDK;
import zty.sdk.http.OnlineTimeHttpCb;
import zty.sdk.model.OnlineTime;
import zty.sdk.utils.AuthDialog;

public class OnlineTimeTest extends SdkTestCase {
    /**
     * One minute in milliseconds, 60 000.
     */
    private static final long MINUTE = 60 * 1000;

    @After
    public void resetServer() {
        server.setForceAuthen(false);
    }

    private static List<Map<String, String>> reports(String usn) {
        return server.requests("/user/onlinetime.do").stream().filter(f -> usn.equals(f.get("usn"))).collect(Collectors.toList());
    }

    /** The shown tips dialog with this message, or null. */
    private static Dialog tips(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs without a tips message view are skipped, and only a showing dialog with
            // exactly this text counts.
            TextView msg = d.findViewById(R.id.util_tips_msg);
            if (d.isShowing() && msg != null && message.equals(msg.getText().toString())) {
                return d;
            }
        }
        return null;
    }

    /** Runs the looper for the given time and lets any report it started reach the server. */
    private static void play(long millis) throws Exception {
        idleFor(millis);
        // The 300 ms pass on the real clock, because the report travels outside the looper that
        // idleFor advances.
        Thread.sleep(300);
        idle();
    }

    @Test
    public void reportsAtLoginAndEveryFiveMinutes() throws Exception {
        registerAndLogin("rn10a01", "secret10");
        waitFor(() -> reports("rn10a01").size() == 1);
        // The report sent at login has type "0"; the periodic ones have type "1".
        assertEquals("0", reports("rn10a01").get(0).get("type"));
        idleFor(5 * MINUTE);
        waitFor(() -> reports("rn10a01").size() == 2);
        assertEquals("1", reports("rn10a01").get(1).get("type"));
        // After one five-minute report, 60 - 5 = 55 minutes of trial time remain.
        waitFor(() -> tips("您尚未实名认证，体验时间剩余55分钟") != null);
    }

    @Test
    public void anHourUnverifiedLeadsToRealNameOrLogout() throws Exception {
        registerAndLogin("rn10b01", "secret10");
        waitFor(() -> reports("rn10b01").size() == 1);
        // Twelve reports five minutes apart add up to the hour of trial time.
        for (int i = 0; i < 12; i++) {
            // One report answered at a time, as five minutes apart, so the last answer is the last one handled.
            idleFor(5 * MINUTE);
            finishRequests();
        }
        waitFor(() -> tips("体验时间已用完，请完成实名认证") != null);
        Dialog d = tips("体验时间已用完，请完成实名认证");
        // The exhausted-time dialog cannot be dismissed without choosing.
        assertFalse(shadowOf(d).isCancelable());
        play(5 * MINUTE);
        // One login report plus twelve periodic ones makes 13, and five more minutes add none, so
        // reporting has stopped.
        assertEquals(13, reports("rn10b01").size());

        d.findViewById(R.id.util_tips_confirm).performClick();
        idle();
        UniversalActivity realName = next(game, UniversalActivity.class);
        // The real-name page opens in the style that logs out when left unverified, which the back
        // click below then does.
        assertEquals(RealNameFrag.Style.LOGOUT_IF_NOT_VALIDATE, ((RealNameFrag) shown(realName)).style);
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        click(realName, "txt_realname_back");
        idle();
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated.contains("GameUtil.onLogoutSucess(1);"));
        assertTrue(realName.isFinishing());
        assertNull(GameSDK.account);

        // Login stays blocked until a code 1 or 3 lets it through again.
        game.login();
        idle();
        LoginActivity login = next(game, LoginActivity.class);
        click(login, "btn_qstart_login");
        type(login, "et_login_usn", "rn10b01");
        type(login, "et_login_psd", "secret10");
        int logins = server.requests("/user/login.do").size();
        Cocos2dxHelper.events.clear();
        click(login, "btn_login_submit");
        idleFor(2000);
        waitFor(() -> "游戏时间已用完，暂时无法登录".equals(toast()) && shown(login) instanceof LoginFrag);
        // The login is refused on the device itself, so no login request is sent.
        assertEquals(logins, server.requests("/user/login.do").size());
        // Feeding the callback an answer with loginOverTime "3", as a server reply would, lets the
        // next submit through.
        OnlineTime open = new OnlineTime();
        open.setLoginOverTime("3");
        new OnlineTimeHttpCb(login, null).onSuccess(open);
        click(login, "btn_login_submit");
        idleFor(2000);
        waitFor(() -> Cocos2dxHelper.events.stream().anyMatch(e -> e.startsWith("sdkEventCallBack(loginsuccess;")));
    }

    @Test
    public void forcedVerificationThenAdultStopsTimerAndGuestMustBind() throws Exception {
        server.setForceAuthen(true);
        registerAndLogin("rn10c01", "secret10");
        waitFor(() -> reports("rn10c01").size() == 1);
        idleFor(5 * MINUTE);
        // With forced verification on, the first periodic report brings up the verification dialog
        // together with its toast.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuthDialog);
        assertEquals("根据国家规定，游戏用户需进行实名认证", toast());
        Dialog auth = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(auth).isCancelable());
        ((TextView) auth.findViewById(R.id.et_Name)).setText("王五");
        ((TextView) auth.findViewById(R.id.et_Card)).setText("110105198502020036");
        auth.findViewById(R.id.img_card_smt).performClick();
        waitFor(() -> !auth.isShowing());
        // The server must record the verified account as an adult.
        assertEquals("true", server.account("rn10c01").get("adult"));
        play(5 * MINUTE);
        // Login, the report that forced verification and one more make 3; after another five
        // minutes there are still 3, so the timer has stopped.
        waitFor(() -> reports("rn10c01").size() == 3);
        play(5 * MINUTE);
        assertEquals(3, reports("rn10c01").size());
        // No new dialog has appeared since verification.
        assertSame(auth, ShadowDialog.getLatestDialog());
        assertEquals("认证成功", toast());

        game.login();
        idle();
        LoginActivity login = next(game, LoginActivity.class);
        click(login, "btn_qstart_quick");
        idleFor(2000);
        // A quick-start guest, isauto 1, replaces the adult account; its first periodic report
        // must send it to the bind page to upgrade and verify.
        waitFor(() -> GameSDK.account != null && GameSDK.account.getIsauto() == 1);
        String guest = GameSDK.account.getUsn();
        waitFor(() -> reports(guest).size() == 1);
        idleFor(5 * MINUTE);
        waitFor(() -> "请先完成账号升级和实名认证".equals(toast()));
        assertTrue(shown(next(game, BindActivity.class)) instanceof Bind2Frag);
    }
}
