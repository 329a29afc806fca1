/*
 * Covers the side pages reached from the quick-start screen of the login activity: phone binding
 * and unbinding, the security question, and the password-appeal web page with its image and date
 * bridges. qstart opens a fresh login activity from the game, presses one quick-start button and
 * waits for the expected fragment, so a test can reopen the flow after an earlier step. Server
 * effects are read from the test server's accounts, and web-page behaviour from the WebView
 * shadow's client and last loaded URL.
 */
package zty.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import zty.sdk.activity.LoginActivity;
import zty.sdk.appealimage.ImageGridActivity;
import zty.sdk.appealimage.ImageItem;
import zty.sdk.appealimage.ImagePicker;
import zty.sdk.db.NativeAccountDao;
import zty.sdk.fragment.Bind2Frag;
import zty.sdk.fragment.FindPsdFrag;
import zty.sdk.fragment.FindPsdWebFrag;
import zty.sdk.fragment.LoginUitlFrag;
import zty.sdk.fragment.QStartFrag;
import zty.sdk.fragment.RegistFrag;
import zty.sdk.fragment.SecretFrag;
import zty.sdk.fragment.UntiedPhoneFrag;
import zty.sdk.utils.Helper;

public class LoginSideTest extends ScreenTestCase {

    /**
     * Each call starts a new login from the game; await blocks until the quick-start page and then
     * the target fragment are shown.
     */
    private LoginActivity qstart(String button, Class<?> frag) throws Exception {
        game.login();
        idle();
        LoginActivity login = next(game, LoginActivity.class);
        await(login, QStartFrag.class);
        click(login, button);
        await(login, frag);
        return login;
    }

    private static void sendCode(LoginActivity login, String code) throws Exception {
        // Waits until the get-code button turns unclickable, which shows the request went through
        // and its countdown began, before typing; a null code means the last one the server sent
        // to 13818001800.
        click(login, "bind_getcode_bt");
        waitFor(() -> !view(login, "bind_getcode_bt").isClickable());
        type(login, "bind_code_et", code == null ? server.lastCode("13818001800") : code);
        click(login, "bind_submit_bt");
    }

    @Test
    public void bindShowAndUnbindPhone() throws Exception {
        registerAndLogin("ucbind01", "secret18");
        LoginActivity login = qstart("btn_qstart_bind", Bind2Frag.class);
        type(login, "bind_phnum_et", "13818001800");
        // 1234567 is not the issued code, so the bind fails with "验证码错误" and the page stays open
        // for the retry.
        sendCode(login, "1234567");
        waitFor(() -> "验证码错误".equals(toast()));
        type(login, "bind_code_et", server.lastCode("13818001800"));
        click(login, "bind_submit_bt");
        await(login, LoginUitlFrag.class);
        assertEquals("13818001800", server.account("ucbind01").get("pnum"));
        idleFor(2000);
        // After binding, the SDK logs in again; only once that login request is recorded does the
        // local database hold the number.
        waitFor(() -> server.requests("/user/login.do").stream().anyMatch(f -> "ucbind01".equals(f.get("usn"))));
        assertEquals("13818001800", new NativeAccountDao(game).getAccount("ucbind01").getPnum());

        login = qstart("btn_qstart_seephone", UntiedPhoneFrag.class);
        // The bound number is shown with its middle four digits starred: 13818001800 becomes
        // 138****1800.
        assertEquals("当前已绑定的手机号是：138****1800", ((TextView) view(login, "txt_untiedphone")).getText().toString());
        click(login, "back");
        await(login, QStartFrag.class);
        click(login, "btn_qstart_unbind");
        await(login, Bind2Frag.class);
        // Unbinding uses the same Bind2Frag page; success is seen in the alert and in the server's
        // number going empty.
        sendCode(login, null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "手机解绑成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertEquals("", server.account("ucbind01").get("pnum"));
    }

    @Test
    public void securityQuestion() throws Exception {
        registerAndLogin("ucsecret1", "secret18");
        LoginActivity login = qstart("btn_qstart_bind", Bind2Frag.class);
        assertEquals(View.VISIBLE, view(login, "regist_quick_tv2").getVisibility());
        click(login, "regist_quick_tv2");
        await(login, SecretFrag.class);
        // An empty answer is refused before anything is sent.
        click(login, "secret_bt");
        assertEquals("密保答案不能为空", toast());
        ((Spinner) view(login, "secre_spinner")).setSelection(2);
        idle();
        type(login, "secert_name_et", "12345");
        click(login, "secret_bt");
        waitFor(() -> "密保设置成功".equals(toast()));
        assertEquals("2", server.account("ucsecret1").get("quesid"));
        List<Intent> sent = shadowOf(login.getApplication()).getBroadcastIntents();
        // Broadcasts already sent are counted so that only the ones caused by confirming the
        // dialog are checked below.
        int before = sent.size();
        ShadowDialog.getLatestDialog().findViewById(Helper.getResId(login, "dialog_secret_submit")).performClick();
        await(login, RegistFrag.class);
        // The answer's picture is handed to the media scanner only once it is written.
        for (Intent scan : sent.subList(before, sent.size())) {
            assertTrue(scan.getData() + " scanned unwritten", new File(scan.getData().getPath()).exists());
        }

        // A second attempt is refused with "已有密保" and leads to the registration page.
        login = qstart("btn_qstart_bind", Bind2Frag.class);
        click(login, "regist_quick_tv2");
        waitFor(() -> "已有密保".equals(toast()));
        await(login, RegistFrag.class);
    }

    @Test
    public void appealPageOpenedSidewaysPicksADateOnceUpright() throws Exception {
        // The login starts in landscape; the rotation below is applied by updating the
        // configuration and calling onConfigurationChanged on the same activity.
        RuntimeEnvironment.setQualifiers("land");
        LoginActivity login = qstart("txt_qstart_findpsd", FindPsdFrag.class);
        click(login, "btn_findpsd_appeal");
        Configuration upright = new Configuration(login.getResources().getConfiguration());
        upright.orientation = Configuration.ORIENTATION_PORTRAIT;
        login.getResources().updateConfiguration(upright, login.getResources().getDisplayMetrics());
        login.onConfigurationChanged(upright);
        WebView web = view(login, "web_findpsd");
        // After the rotation the getdate link must still be taken by the page's client and must
        // open the date dialog.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "getdate://birthday"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void appealPageGetsImagesAndDate() throws Exception {
        LoginActivity login = qstart("txt_qstart_findpsd", FindPsdFrag.class);
        click(login, "btn_findpsd_appeal");
        assertTrue(shown(login) instanceof FindPsdWebFrag);
        WebView web = view(login, "web_findpsd");

        // The first getImage call returns empty and asks for the camera permission; granting it
        // with request code 1 then starts the image grid for a result.
        assertEquals("", js(web, "AppealJs", "getImage"));
        assertEquals(Manifest.permission.CAMERA, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(login.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        login.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());

        // The grid is built from the intent the login activity started, so its result belongs to
        // that request.
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        // The grid lists the MediaStore, empty here: the player's pick goes to its picker directly.
        ImageItem item = new ImageItem();
        item.path = png(login.getCacheDir()).getPath();
        ImagePicker.getInstance().addSelectedImageItem(0, item, true);
        click(grid, "picker_done");
        // Hands the grid's result code and intent back to the login activity as the system would.
        shadowOf(login).receiveResult(pick.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        String js = shadowOf(web).getLastLoadedUrl();
        // The chosen picture reaches the page as one Base64 argument of a jsNoParam call.
        assertTrue(js, js.matches("javascript:jsNoParam\\('[A-Za-z0-9+/=]+'\\)"));

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "getdate://birthday"));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(Helper.getResId(login, "util_date_picker"))).updateDate(2015, 5, 9);
        picker.findViewById(Helper.getResId(login, "util_date_confirm")).performClick();
        assertEquals("javascript:jsDate('2015-06-09')", shadowOf(web).getLastLoadedUrl());
    }
}
