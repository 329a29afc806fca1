package zty.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import sdkserver.SdkServer;
import zty.sdk.activity.LoginActivity;
import zty.sdk.buoy.FloatManager;
import zty.sdk.fragment.RealNameFrag;
import zty.sdk.game.Constants;
import zty.sdk.game.GameSDK;
import zty.sdk.utils.Helper;

/**
 * Runs the app as the game and the player do: the launcher activity from the manifest, the SDK's screens,
 * and the server stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    protected static SdkServer server;
    protected AppActivity game;

    @Before
    public void startServerAndGame() throws Exception {
        if (server == null) {
            server = new SdkServer(0);
            server.start();
        }
        Constants.SERVER_URL = server.url();
        // A fresh process: no SDK singleton and no logged-in account yet.
        Field sdk = GameSDK.class.getDeclaredField("sdk");
        sdk.setAccessible(true);
        sdk.set(null, null);
        GameSDK.account = null;
        Field floatShown = FloatManager.class.getDeclaredField("isDisplay");
        floatShown.setAccessible(true);
        floatShown.set(null, false);
        Cocos2dxHelper.events.clear();
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        finishRequests();
    }

    /** Lets the requests still in flight answer within this test, not in the next one. */
    @After
    public void finishRequests() throws Exception {
        // A request runs on an unnamed thread, whose stack is still empty right after start().
        Callable<Boolean> none = () -> Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> t.getKey().getName().startsWith("Thread-")
                && (t.getValue().length == 0 || Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().startsWith("zty.sdk."))));
        do {
            waitFor(none);
            idle();
        } while (!none.call());
    }

    /**
     * Registers usn/psd on the login screens and waits until the game is told of the login and the login
     * flow has come to its real-name screen (a new account is not verified).
     */
    protected LoginActivity registerAndLogin(String usn, String psd) throws Exception {
        game.login();
        idle();
        LoginActivity login = next(game, LoginActivity.class);
        click(login, "btn_qstart_regist");
        type(login, "et_regist_usn", usn);
        type(login, "et_regist_psd", psd);
        click(login, "btn_regist_submit");
        idleFor(2000);
        waitFor(() -> Cocos2dxHelper.events.contains("sdkEventCallBack(loginsuccess;" + (server.account(usn) == null ? "" : server.account(usn).get("userId")) + ")"));
        waitFor(() -> shown(login) instanceof RealNameFrag);
        return login;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until cond holds; server replies arrive on worker threads. */
    protected static void waitFor(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 1500; i++) {
            idle();
            if (cond.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Builds and shows the activity that from started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    protected static Fragment shown(FragmentActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected static <T extends View> T view(Activity a, String id) {
        T v = a.findViewById(Helper.getResId(a, id));
        assertTrue("no view " + id, v != null);
        return v;
    }

    protected static void type(Activity a, String id, String text) {
        ((TextView) view(a, id)).setText(text);
    }

    protected static String text(Activity a, String id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    protected static void click(Activity a, String id) {
        view(a, id).performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
