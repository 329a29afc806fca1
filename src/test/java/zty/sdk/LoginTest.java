/*
 * Checks account login, quick start and registration on the login activity against the test
 * server, following each through the fragments shown and the loginsuccess event that the game
 * receives. openLoginFrag starts a fresh login from the game and moves from the quick-start page
 * to the account form. serverRegister creates accounts over HTTP directly, so the only requests
 * the app sends are those of the screen under test. last reads the newest recorded form for an
 * endpoint.
 */
package zty.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;


import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import zty.sdk.activity.LoginActivity;
import zty.sdk.game.Constants;
import zty.sdk.fragment.LoginFrag;
import zty.sdk.fragment.LoginUitlFrag;
import zty.sdk.fragment.QStartFrag;
import zty.sdk.fragment.RealNameFrag;
import zty.sdk.fragment.RegistFrag;
import zty.sdk.fragment.WelcomeLoginFrag;

public class LoginTest extends SdkTestCase {
    @Test
    public void accountLoginReachesTheGameAndIsOfferedOnTheNextStart() throws Exception {
        String id = serverRegister("lglogin01", "secret01");
        LoginActivity login = openLoginFrag();
        type(login, "et_login_usn", "lglogin01");
        type(login, "et_login_psd", "secret01");
        click(login, "btn_login_submit");
        // The waiting fragment replaces the form as soon as the request is sent, before any
        // answer.
        assertTrue(shown(login) instanceof LoginUitlFrag);
        idleFor(2000);
        waitFor(() -> Cocos2dxHelper.events.contains("sdkEventCallBack(loginsuccess;" + id + ")"));
        assertTrue(shown(login) instanceof WelcomeLoginFrag);
        // The password must reach the server exactly as typed.
        assertEquals("secret01", last(server.requests("/user/login.do")).get("psd"));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("欢迎来到游戏，祝您游戏愉快！", shadowOf(notice).getMessage());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Closing the welcome notice leads to the real-name page.
        waitFor(() -> shown(login) instanceof RealNameFrag);

        // Finishes pending requests and restarts both sides, so the prefilled name and password
        // below can only come from what was saved on disk.
        finishRequests();
        startServerAndGame();
        LoginActivity again = openLoginFrag();
        assertEquals("lglogin01", text(again, "et_login_usn"));
        assertEquals("secret01", text(again, "et_login_psd"));
    }

    @Test
    public void aFailedOnlineTimeCheckAfterTheNoticeClosesTheLogin() throws Exception {
        serverRegister("lgfail01", "secret01");
        LoginActivity login = openLoginFrag();
        type(login, "et_login_usn", "lgfail01");
        type(login, "et_login_psd", "secret01");
        click(login, "btn_login_submit");
        idleFor(2000);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Counted before the notice is closed, so the loop below waits until the real-name request
        // has actually been sent.
        int asked = server.requests("/user/authstate.do").size();
        synchronized (server) { // the real-name state is asked for but not yet answered
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        while (server.requests("/user/authstate.do").size() == asked) {
            Thread.sleep(10);
        }
        // Points the SDK at a path that does not exist, so the pending check fails and the login
        // activity must finish.
        Constants.SERVER_URL = server.url() + "/gone";
        waitFor(login::isFinishing);
    }

    @Test
    public void emptyFieldsAreRefusedAndAWrongPasswordComesBack() throws Exception {
        serverRegister("lgwrong01", "secret01");
        LoginActivity login = openLoginFrag();
        // Empty fields are checked in order, name first and then password, and neither sends a
        // request.
        click(login, "btn_login_submit");
        assertEquals("账号不能为空", toast());
        type(login, "et_login_usn", "lgwrong01");
        click(login, "btn_login_submit");
        assertEquals("密码不能为空", toast());
        idleFor(2000);
        assertTrue(shown(login) instanceof LoginFrag);
        assertTrue(server.requests("/user/login.do").stream().noneMatch(r -> r.get("usn").equals("lgwrong01")));

        type(login, "et_login_psd", "wrong999");
        click(login, "btn_login_submit");
        idleFor(2000);
        // A wrong password brings back the form with the name kept, and the game gets no success
        // event.
        waitFor(() -> "密码错误".equals(toast()) && shown(login) instanceof LoginFrag);
        assertEquals("lgwrong01", text(login, "et_login_usn"));
        assertTrue(Cocos2dxHelper.events.stream().noneMatch(e -> e.contains("loginsuccess")));
    }

    @Test
    public void quickStartRegistersAGeneratedAccountAndLogsIn() throws Exception {
        game.login();
        idle();
        LoginActivity login = next(game, LoginActivity.class);
        click(login, "btn_qstart_quick");
        idleFor(2000);
        waitFor(() -> shown(login) instanceof WelcomeLoginFrag);
        Map<String, String> form = last(server.requests("/user/register.do"));
        // A quick-start account is named "mz" plus nine digits and gets an eight-digit password.
        assertTrue(form.toString(), form.get("usn").matches("mz\\d{9}") && form.get("psd").matches("\\d{8}"));
        Map<String, String> account = server.account(form.get("usn"));
        assertEquals("1", account.get("isAuto"));
        // The generated name and password are saved as a picture, which the toast announces.
        assertTrue(ShadowToast.showedToast("账号密码已截图保存到相册"));
        assertTrue(Cocos2dxHelper.events.contains("sdkEventCallBack(loginsuccess;" + account.get("userId") + ")"));
    }

    @Test
    public void registRefusesAShortNameAndComesBackWithTheServersMessage() throws Exception {
        serverRegister("lgtaken01", "secret01");
        game.login();
        idle();
        LoginActivity login = next(game, LoginActivity.class);
        click(login, "btn_qstart_regist");
        type(login, "et_regist_usn", "lg1");
        type(login, "et_regist_psd", "secret01");
        click(login, "btn_regist_submit");
        // "lg1" has three characters, below the 6 to 20 allowed, so it is refused on screen and
        // never sent.
        assertEquals("账号长度须为6-20位", toast());
        assertTrue(shown(login) instanceof RegistFrag);

        type(login, "et_regist_usn", "lgtaken01");
        click(login, "btn_regist_submit");
        idleFor(2000);
        // A taken name comes back with the server's message and leaves the form filled for another
        // try.
        waitFor(() -> "账号已存在".equals(toast()) && shown(login) instanceof RegistFrag);
        assertEquals("lgtaken01", text(login, "et_regist_usn"));
        assertTrue(server.requests("/user/register.do").stream().noneMatch(r -> r.get("usn").equals("lg1")));
        assertTrue(Cocos2dxHelper.events.stream().noneMatch(e -> e.contains("loginsuccess")));
    }

    private LoginActivity openLoginFrag() {
        game.login();
        idle();
        LoginActivity login = next(game, LoginActivity.class);
        assertTrue(shown(login) instanceof QStartFrag);
        click(login, "btn_qstart_login");
        assertTrue(shown(login) instanceof LoginFrag);
        return login;
    }

    /** Registers usn on the server stand-in directly and returns its user id. */
    private static String serverRegister(String usn, String psd) throws Exception {
        // A plain form POST; a 200 status is required before the new user id is read from the
        // server's accounts.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/user/register.do").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("usn=" + usn + "&psd=" + psd).getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        return server.account(usn).get("userId");
    }

    private static Map<String, String> last(List<Map<String, String>> forms) {
        // The newest form; this throws if nothing was recorded for the endpoint.
        return forms.get(forms.size() - 1);
    }
}
