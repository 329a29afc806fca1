/*
 * Sends role events through nativeRoleEvent, as the game does, and checks what is stored locally
 * and what is reported to the server. A create event (type 0) stores the creation time in seconds
 * in Cocos2dxPrefsFile. A level change (type 2) sends one /role/self.do and one /role/info.do
 * request for the account.
 */
package zty.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class RoleTest extends SdkTestCase {
    private static List<Map<String, String>> sent(String path, String usn) {
        return server.requests(path).stream().filter(f -> usn.equals(f.get("usn"))).collect(Collectors.toList());
    }

    @Test
    public void createStoresTheTimeAndALevelChangeReportsTheRoleOnce() throws Exception {
        registerAndLogin("rn11a01", "secret11");
        long before = System.currentTimeMillis() / 1000;
        game.nativeRoleEvent(0, "7", "r11", 1, "七区", "勇者", 0);
        idle();
        // The key is the role id, then "CreateTime", then the server id, so "r11" and "7" give
        // "r11CreateTime7".
        int created = game.getSharedPreferences("Cocos2dxPrefsFile", 0).getInt("r11CreateTime7", 0);
        assertTrue(created >= before && created <= System.currentTimeMillis() / 1000);

        game.nativeRoleEvent(2, "7", "r11", 20, "七区", "勇者", 3);
        idle();
        waitFor(() -> sent("/role/self.do", "rn11a01").size() > 0 && sent("/role/info.do", "rn11a01").size() > 0);
        // A short pause lets any duplicate report arrive before counting.
        Thread.sleep(300);
        assertEquals(1, sent("/role/self.do", "rn11a01").size());
        assertEquals(1, sent("/role/info.do", "rn11a01").size());
        Map<String, String> info = sent("/role/info.do", "rn11a01").get(0);
        // serverId, roleId, roleName, level and vip come from the arguments "7", "r11", "勇者", 20
        // and 3.
        assertEquals("7 r11 勇者 20 3", info.get("serverId") + " " + info.get("roleId") + " " + info.get("roleName") + " " + info.get("roleLevel") + " " + info.get("roleVip"));
        Map<String, String> self = sent("/role/self.do", "rn11a01").get(0);
        assertEquals("7 七区 勇者 20", self.get("area") + " " + self.get("serverName") + " " + self.get("roleName") + " " + self.get("roleLevel"));
    }
}
