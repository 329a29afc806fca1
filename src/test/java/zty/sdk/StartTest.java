package zty.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qq.gdt.action.GDTAction;

import org.junit.Test;

import zty.sdk.game.GameSDK;

public class StartTest extends SdkTestCase {
    @Test
    public void startInitialisesTheSdkFromManifestAndServer() {
        GameSDK sdk = GameSDK.getOkInstance();
        assertEquals("1001", sdk.gameId);
        assertEquals("1", server.requests("/sdk/init.do").get(0).get("packetId"));
        assertEquals("1", sdk.sendGDTFlag);
        assertTrue(GDTAction.events.toString(), GDTAction.events.get(0).startsWith("init"));
    }
}
