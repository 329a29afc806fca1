/*
 * Checks real-name verification in two places: the user-centre AuthDialog and the RealNameFrag
 * that follows registration. It also covers the variant where the server asks for a phone number
 * and SMS code along with the card. Success is judged on the server's account record (auth,
 * idcard, pnum) and on GameSDK state. The phone variant is switched on per test and reset after
 * each one, and the game activity is rebuilt so the SDK reads the switch when it starts.
 */
package zty.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import zty.sdk.activity.LoginActivity;
import zty.sdk.activity.UniversalActivity;
import zty.sdk.fragment.RealNameFrag;
import zty.sdk.game.GameSDK;
import zty.sdk.utils.AuthDialog;
import zty.sdk.utils.IDCardValidate;
import zty.sdk.utils.TipsDialog;

public class RealNameTest extends SdkTestCase {
    /**
     * A card number that both the dialog and the server accept as valid.
     */
    private static final String ADULT = "110105199001010010";

    @After
    public void resetServer() {
        // The server object is shared by all tests, so the phone requirement must not leak into
        // the next one.
        server.setNeedBindPhoneWhileRealName(false);
    }

    @Test
    public void userCentreDialogVerifiesTheAccount() throws Exception {
        LoginActivity login = registerAndLogin("rn9uc01", "secret9");
        // A new account lands on RealNameFrag first, and the user centre is opened on top of it.
        waitFor(() -> shown(login) instanceof RealNameFrag);
        game.startUserCenter();
        idle();
        UniversalActivity centre = next(game, UniversalActivity.class);
        click(centre, "renzheng_btn");
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof AuthDialog);
        ((TextView) d.findViewById(R.id.et_Name)).setText("张三");
        ((TextView) d.findViewById(R.id.et_Card)).setText(ADULT);
        d.findViewById(R.id.img_card_smt).performClick();
        // The dialog closes only after the server has accepted the card.
        waitFor(() -> !d.isShowing());
        assertEquals("认证成功", toast());
        assertEquals("true", server.account("rn9uc01").get("auth"));
        assertEquals(ADULT, server.account("rn9uc01").get("idcard"));
        assertFalse(GameSDK.getOkInstance().needsRealName);
    }

    @Test
    public void userCentreDialogAsksForAPhoneWhenTheAccountHasNone() throws Exception {
        server.setNeedBindPhoneWhileRealName(true);
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The wait makes sure the rebuilt SDK has read the switch before logging in.
        waitFor(() -> "1".equals(GameSDK.getOkInstance().is_needBindPhoneWhileRealName));
        registerAndLogin("rn9np01", "secret9");
        // Clearing the phone number is what makes the dialog show its phone-binding section.
        GameSDK.account.setPnum(null);
        game.startUserCenter();
        idle();
        click(next(game, UniversalActivity.class), "renzheng_btn");
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.bind_phnum_layout).getVisibility());
    }

    @Test
    public void realNameAfterLoginRefusesBadIdAndWrongSmsCode() throws Exception {
        server.setNeedBindPhoneWhileRealName(true);
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> "1".equals(GameSDK.getOkInstance().is_needBindPhoneWhileRealName));
        String usn = "rn9rf01";
        String phone = "13909090901";
        LoginActivity login = registerAndLogin(usn, "secret9");
        waitFor(() -> shown(login) instanceof RealNameFrag);
        type(login, "et_realname_name", "李四");
        type(login, "et_realname_card", "110105199001010011");
        click(login, "btn_realname_submit");
        // The expected toast is whatever IDCardValidate gives for this card, so the test follows
        // the validator's own message and the refusal needs no server call.
        assertEquals(IDCardValidate.validate_effective("110105199001010011"), toast());

        type(login, "et_realname_card", ADULT);
        type(login, "et_realname_phone", phone);
        click(login, "btn_realname_getcode");
        waitFor(() -> login.getString(R.string.bind_verc_commit_succ_str).equals(toast()));
        String code = server.lastCode(phone);
        // Picks a code that surely differs from the one the server sent: "111111" if the real code
        // is "000000", otherwise "000000".
        type(login, "et_realname_code", "000000".equals(code) ? "111111" : "000000");
        click(login, "btn_realname_submit");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        assertEquals("验证码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.util_tips_msg)).getText().toString());
        // The wrong code leaves the account unverified.
        assertEquals("false", server.account(usn).get("auth"));

        type(login, "et_realname_code", code);
        click(login, "btn_realname_submit");
        waitFor(login::isFinishing);
        assertEquals("true", server.account(usn).get("auth"));
        assertEquals(phone, server.account(usn).get("pnum"));
        assertEquals(phone, GameSDK.account.getPnum());
        // The count is two: the submit with the wrong code and the accepted one, since the bad
        // card was refused before any request was sent.
        assertEquals(2, server.requests("/user/subcard.do").stream().filter(f -> usn.equals(f.get("usn"))).count());
    }
}
