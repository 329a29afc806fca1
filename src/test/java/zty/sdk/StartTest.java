/*
 * Checks that starting the game activity initialises GameSDK from the manifest and the server's
 * init reply. It also checks that crash reporting and each ad SDK fake are set up with their ids
 * and keys. The first /sdk/init.do request must carry packetId "1".
 */
package zty.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.mobads.action.BaiduAction;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.GDTAction;
import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.lib.BuglyAgent;
import org.junit.Test;

import zty.sdk.game.GameSDK;

public class StartTest extends SdkTestCase {
    @Test
    public void startInitialisesTheSdkFromManifestAndServer() {
        GameSDK sdk = GameSDK.getOkInstance();
        assertEquals("1001", sdk.gameId);
        assertEquals("1", server.requests("/sdk/init.do").get(0).get("packetId"));
        assertEquals("1", sdk.sendGDTFlag);
        assertTrue(CrashReport.events.toString(), CrashReport.events.contains("initCrashReport(bugly-app-id, false)"));
        assertTrue(GDTAction.events.toString(), GDTAction.events.contains("init(1110000001, gdt-app-key, 1)"));
        assertTrue(GismSDK.events.toString(), GismSDK.events.contains("init(20001, 代码英雄, mzyw)"));
        assertTrue(BaiduAction.events.toString(), BaiduAction.events.contains("init(30001, baidu-app-key)"));
        assertTrue(TurboAgent.events.toString(), TurboAgent.events.contains("init(40001, 代码英雄, mzyw, true)"));
        // A script error posted through BuglyAgent must reach CrashReport with the same four
        // values and a trailing null argument.
        BuglyAgent.postException(5, "TypeError", "x is undefined", "at main.js:1");
        assertTrue(CrashReport.events.contains("postException(5, TypeError, x is undefined, at main.js:1, null)"));
    }
}
