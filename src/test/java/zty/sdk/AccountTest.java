/*
 * Robolectric tests of the account flow in the game activity: switching accounts from the game or
 * the user centre, and the exit dialog. Each switch test first registers a new user through the
 * login screens, then checks the logout script sent to the JavaScript bridge, that the stored
 * account is cleared, and which screen comes next. The exit test checks that cancelling keeps the
 * game running and confirming finishes it.
 */
package zty.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import zty.sdk.activity.LoginActivity;
import zty.sdk.activity.UniversalActivity;
import zty.sdk.fragment.QStartFrag;
import zty.sdk.fragment.RealNameFrag;
import zty.sdk.game.GameSDK;

public class AccountTest extends SdkTestCase {
    /**
     * The exact single script expected on the JavaScript bridge after a logout; loggedIn clears
     * the recorded scripts so only this one should remain.
     */
    private static final java.util.List<String> LOGOUT = Collections.singletonList("GameUtil.onLogoutSucess(1);");

    @Test
    public void changeAccountLogsOutAndOpensTheLoginScreenAgain() throws Exception {
        // A distinct user name per test keeps registration of the two switch tests from colliding.
        loggedIn("lgswitch01");
        game.changeAccount();
        idle();
        assertEquals(LOGOUT, Cocos2dxJavascriptJavaBridge.evaluated);
        assertNull(GameSDK.account);
        // After a change of account the login screen opens again at its quick-start fragment.
        assertTrue(shown(next(game, LoginActivity.class)) instanceof QStartFrag);
    }

    @Test
    public void switchInTheUserCentreLogsOut() throws Exception {
        loggedIn("lgswitch02");
        game.startUserCenter();
        idle();
        UniversalActivity centre = next(game, UniversalActivity.class);
        // The user centre asks for confirmation first, so the logout is checked only after the
        // positive button is pressed.
        click(centre, "zhanghao_btn");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要切换账号吗？", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the switch closes the user centre as well as logging out.
        assertTrue(centre.isFinishing());
        assertEquals(LOGOUT, Cocos2dxJavascriptJavaBridge.evaluated);
    }

    @Test
    public void exitDialogCancelKeepsTheGameAndConfirmFinishesIt() {
        // The game window is given focus first so it handles the back key events that follow.
        game.onWindowFocusChanged(true);
        // A full press, down then up, is sent to open the exit dialog.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏吗？", shadowOf(dialog).getMessage());
        // The negative button is the cancel path, which must leave the game running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(game.isFinishing());

        // Calling exitGame directly opens the same exit dialog, whose positive button then
        // finishes the game.
        game.exitGame();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
    }

    /** Registers usn on the login screens and waits until the game is told of the login. */
    private void loggedIn(String usn) throws Exception {
        game.login();
        idle();
        LoginActivity login = next(game, LoginActivity.class);
        click(login, "btn_qstart_regist");
        type(login, "et_regist_usn", usn);
        type(login, "et_regist_psd", "secret01");
        click(login, "btn_regist_submit");
        // Extra idle time lets the registration work finish before the screen is checked.
        idleFor(2000);
        // After registering, the login screen moves on to the real-name fragment, which marks the
        // point where the login has been reported.
        waitFor(() -> shown(login) instanceof RealNameFrag);
        // The game must have received a loginsuccess event callback before the test goes on.
        assertTrue(Cocos2dxHelper.events.stream().anyMatch(e -> e.startsWith("sdkEventCallBack(loginsuccess;")));
        // Clearing here makes each test's assertions see only scripts sent after login.
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
    }
}
