package zty.sdk;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import zty.sdk.activity.LoginActivity;
import zty.sdk.fragment.RealNameFrag;

public class LoginTest extends SdkTestCase {
    @Test
    public void registerThenLogin() throws Exception {
        LoginActivity login = registerAndLogin("player01", "secret01");
        waitFor(() -> shown(login) instanceof RealNameFrag);
        assertTrue(server.account("player01") != null);
    }
}
