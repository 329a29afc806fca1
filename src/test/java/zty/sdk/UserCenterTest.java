/*
 * Runs the SDK's user center and customer service screens end to end under Robolectric, using the
 * helpers of ScreenTestCase and its test server. Each test first registers and logs in its own
 * account, then clicks views by resource name and waits for the fragment that each step should
 * lead to. The first test checks three things about changing the password: it needs a bound phone,
 * it needs a correct SMS code, and the new password must reach both the server and the local
 * account store. The second follows the privacy and help pages and the link out to customer
 * service. The third uploads a picture from the customer service web page and leaves through the
 * exit dialog.
 */
package zty.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import zty.sdk.activity.BuoyActivity;
import zty.sdk.activity.UniversalActivity;
import zty.sdk.db.NativeAccountDao;
import zty.sdk.fragment.AgreementFrag;
import zty.sdk.fragment.BindFrag;
import zty.sdk.fragment.ChangePsdFrag;
import zty.sdk.fragment.HelpFrag;
import zty.sdk.fragment.NewsCenterFrag;
import zty.sdk.fragment.UserCenterFrag;
import zty.sdk.photo.ProcessActivity;

public class UserCenterTest extends ScreenTestCase {
    /**
     * Returns the user center activity only once UserCenterFrag is on screen, so callers can click
     * its buttons right away; an account must already be logged in.
     */
    private UniversalActivity openUserCenter() throws Exception {
        game.startUserCenter();
        idle();
        UniversalActivity uc = next(game, UniversalActivity.class);
        await(uc, UserCenterFrag.class);
        return uc;
    }

    @Test
    public void bindPhoneThenChangePassword() throws Exception {
        registerAndLogin("ucuser01", "oldpass1");
        UniversalActivity uc = openUserCenter();
        // Before a phone is bound, the password button must only show this toast and leave the
        // user center in place.
        click(uc, "mima_btn");
        assertEquals("修改密码需先绑定手机号", toast());

        click(uc, "shouji_btn");
        await(uc, BindFrag.class);
        type(uc, "et_bind_phone", "13812000001");
        click(uc, "btn_bind_getcode");
        // The code button turning unclickable is taken as the sign that the code request went out,
        // so the server has a code for this number to read back.
        waitFor(() -> !view(uc, "btn_bind_getcode").isClickable());
        type(uc, "et_bind_code", server.lastCode("13812000001"));
        click(uc, "btn_bind_submit");
        await(uc, UserCenterFrag.class);
        assertEquals("13812000001", server.account("ucuser01").get("pnum"));

        click(uc, "mima_btn");
        await(uc, ChangePsdFrag.class);
        type(uc, "et_changepsd_old", "oldpass1");
        type(uc, "et_changepsd_new", "newpass1");
        type(uc, "et_changepsd_new1", "newpass1");
        click(uc, "btn_changepsd_getcode");
        waitFor(() -> !view(uc, "btn_changepsd_getcode").isClickable());
        // A made-up seven-digit code must be refused with the 验证码错误 toast, while the typed
        // passwords stay in the form for the retry below.
        type(uc, "et_changepsd_code", "1234567");
        click(uc, "btn_changepsd_submit");
        waitFor(() -> "验证码错误".equals(toast()));

        // The retry sets only the code, reusing the old and new passwords already typed.
        type(uc, "et_changepsd_code", server.lastCode("13812000001"));
        click(uc, "btn_changepsd_submit");
        await(uc, UserCenterFrag.class);
        assertEquals("newpass1", server.account("ucuser01").get("psd"));
        // The new password must also be stored in the local account store that NativeAccountDao
        // reads, not only on the server.
        assertEquals("newpass1", new NativeAccountDao(game).getAccount("ucuser01").getPsd());
    }

    @Test
    public void privacyAndHelpPages() throws Exception {
        registerAndLogin("ucuser02", "secret02");
        UniversalActivity uc = openUserCenter();
        click(uc, "yinsi_btn");
        await(uc, AgreementFrag.class);
        WebView web = view(uc, "web_agreement");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("ngreement.jsp?game_id=1001"));
        click(uc, "txt_agreement_back");
        await(uc, UserCenterFrag.class);

        click(uc, "wenhao");
        await(uc, HelpFrag.class);
        // Opening the agreement from the help page and going back must return to HelpFrag rather
        // than to the user center.
        click(uc, "xieyi_btn");
        await(uc, AgreementFrag.class);
        click(uc, "txt_agreement_back");
        await(uc, HelpFrag.class);
        click(uc, "kefu_btn");
        // Customer service must start BuoyActivity on its news page instead of showing a fragment
        // inside UniversalActivity.
        Intent csc = shadowOf(uc).getNextStartedActivity();
        assertEquals(BuoyActivity.class.getName(), csc.getComponent().getClassName());
        assertEquals("news", csc.getStringExtra(BuoyActivity.EXTRA_PAGE));
    }

    @Test
    public void customServiceUploadsAPicture() throws Exception {
        registerAndLogin("ucuser03", "secret03");
        game.customService();
        idle();
        // Robolectric records started activities without launching them, so the buoy is built by
        // hand from the intent that customService started.
        ActivityController<BuoyActivity> c = Robolectric.buildActivity(BuoyActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        BuoyActivity buoy = c.get();
        await(buoy, NewsCenterFrag.class);
        WebView web = view(buoy, "web_news");
        boolean[] answered = {false};
        // A file chooser request with an empty accept type must be accepted, and cancelling the
        // chooser it starts must still answer the page's callback.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> answered[0] = true, new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {""}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        }));
        shadowOf(buoy).receiveResult(shadowOf(buoy).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(answered[0]);

        // The page asks through the ContactJs bridge for a picture for web id web7, which starts a
        // picker for a result.
        js(web, "ContactJs", "picture", "web7");
        ShadowActivity.IntentForResult pick = shadowOf(buoy).getNextStartedActivityForResult();
        // The buoy stays paused while the picker and ProcessActivity are in front, as on a device,
        // and resumes only after both results are in.
        c.pause();
        shadowOf(buoy).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(buoy.getCacheDir()))));
        ShadowActivity.IntentForResult process = shadowOf(buoy).getNextStartedActivityForResult();
        ProcessActivity p = Robolectric.buildActivity(ProcessActivity.class, process.intent).setup().get();
        click(p, "process_ok");
        // Robolectric does not pass results between activities, so the result code that
        // ProcessActivity's OK button set is handed back to the buoy by hand.
        shadowOf(buoy).receiveResult(process.intent, shadowOf(p).getResultCode(), null);
        c.resume();
        // Success must show in three ways: the page is told updateMsg(1), a toast appears, and an
        // upload request carries both the web id and the user name.
        waitFor(() -> "javascript:updateMsg(1)".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("发送成功", toast());
        assertTrue(server.requests("/news/upload.do").stream().anyMatch(f -> "web7".equals(f.get("webId")) && "ucuser03".equals(f.get("usn"))));

        // Back must first ask for confirmation in a dialog, and pressing its positive button must
        // finish the buoy.
        buoy.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(buoy.isFinishing());
    }
}
