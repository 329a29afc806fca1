/*
 * Checks which registration and login events reach the ad and analytics SDK fakes and the server's
 * report endpoints. PLATFORMS holds the fake event logs in a fixed order, so one assertEquals
 * compares every log at once, and clearPlatforms empties them before the step being checked.
 * Server reports are counted per account: by loginAccount for register and login reports, and by
 * usn for ad registrations.
 */
package zty.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.GameReportHelper;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.GDTAction;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import cn.playmad.ads.gtch.google.com.playmadsdk.PlayMad;
import zty.sdk.activity.LoginActivity;
import zty.sdk.game.GameSDK;

public class ReportTest extends SdkTestCase {
    /**
     * The order here must match the expected lists in
     * registerIsReportedToEveryPlatformAndTheServer.
     */
    private static final List<List<String>> PLATFORMS = Arrays.asList(GDTAction.events, BaiduAction.events,
            TurboAgent.events, GismSDK.events, GameReportHelper.events, PlayMad.events);

    private static long reports(String path, String usn) {
        return server.requests(path).stream().filter(f -> usn.equals(f.get("loginAccount"))).count();
    }

    private static long adRegisters(String usn) {
        return server.requests("/report/adregister.do").stream().filter(f -> usn.equals(f.get("usn"))).count();
    }

    private static void clearPlatforms() {
        for (List<String> events : PLATFORMS) {
            events.clear();
        }
    }

    @Test
    public void registerIsReportedToEveryPlatformAndTheServer() throws Exception {
        clearPlatforms();
        registerAndLogin("py20reg", "secret01");
        assertEquals(Arrays.asList(Arrays.asList("logAction(REGISTER)"), Arrays.asList("logAction(REGISTER)"),
                Arrays.asList("onRegister()"), Arrays.asList("onEvent(register(true, mobile))"),
                Arrays.asList("onEventRegister(游戏账号, true)"), Arrays.asList("sendSignupEvent(register, 1)")), PLATFORMS);
        // A single registration leads to one register report, one login report and five
        // ad-registration reports for the account.
        waitFor(() -> reports("/report/register.do", "py20reg") == 1 && reports("/report/login.do", "py20reg") == 1
                && adRegisters("py20reg") == 5);
    }

    @Test
    public void loginIsReportedToByteDanceAndTheServer() throws Exception {
        registerAndLogin("py20log", "secret01");
        // Waiting for the registration's five reports first keeps them from being counted in the
        // login step.
        waitFor(() -> adRegisters("py20log") == 5);
        clearPlatforms();
        game.login();
        idle();
        LoginActivity login = next(game, LoginActivity.class);
        click(login, "btn_qstart_login");
        type(login, "et_login_usn", "py20log");
        type(login, "et_login_psd", "secret01");
        click(login, "btn_login_submit");
        idleFor(2000);
        // The second login report for this account is the one from this login.
        waitFor(() -> reports("/report/login.do", "py20log") == 2);
        assertEquals(Arrays.asList("onEventLogin(游戏账号, true)"), GameReportHelper.events);
        assertEquals(Arrays.asList("sendSigninEvent(login, 1)"), PlayMad.events);
        // The GDTAction and TurboAgent logs stay empty on login.
        assertTrue(GDTAction.events.isEmpty() && TurboAgent.events.isEmpty());
    }

    @Test
    public void onlyPlatformsWhoseServerFlagIsOnGetTheRegistration() throws Exception {
        GameSDK sdk = GameSDK.getOkInstance();
        // Waits until the init reply has set the flags, so that reply cannot overwrite the two set
        // to "0" below.
        waitFor(() -> "1".equals(sdk.sendKSFlag));
        sdk.sendGDTFlag = "0";
        sdk.sendBAIDUFlag = "0";
        clearPlatforms();
        registerAndLogin("py20flag", "secret01");
        assertTrue(GDTAction.events.isEmpty() && BaiduAction.events.isEmpty());
        // TurboAgent still records the registration because its own flag stays "1".
        assertEquals(Arrays.asList("onRegister()"), TurboAgent.events);
    }
}
