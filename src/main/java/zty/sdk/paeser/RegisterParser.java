/*
 * Reports registration, login and app-start events to ad-attribution SDKs through one lazily
 * created singleton. Each method checks a flag on the GameSDK instance that must equal "1" and
 * then sends its SDK event. The register methods also call GameSDK.reportRegister with the
 * activity. gameReportHelperOnEvent and gameReportHelperRegister send the same GameReportHelper
 * register event but gate it on different flags, isReportReg and sendJRTTFlag.
 */
package zty.sdk.paeser;

import android.app.Activity;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.GameReportHelper;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.kwai.monitor.log.TurboAgent;
import com.qq.gdt.action.GDTAction;

import zty.sdk.game.GameSDK;
import zty.sdk.utils.Util_G;

public class RegisterParser {

    private RegisterParser() {
    }

    /**
     * The holder is loaded on the first getInstance call, which creates the single instance.
     */
    private static class singletonHolder {
        private static RegisterParser instance = new RegisterParser();
    }

    public static RegisterParser getInstance() {
        return singletonHolder.instance;
    }

    public void gameReportHelperOnEvent(Activity activity) {
        // Only the register event depends on isReportReg; the login event below is sent on every
        // call.
        if (GameSDK.getOkInstance().isReportReg.equals("1")) {
            GameReportHelper.onEventRegister("游戏账号", true);//注册上报
            GameSDK.reportRegister(activity);
            Util_G.debug("今日头条上报数据-注册");
        }
        GameReportHelper.onEventLogin("游戏账号", true);//登录上报
        Util_G.debug("今日头条上报数据-登录");
    }

    public void gameReportHelperRegister(Activity activity) {
        if (GameSDK.getOkInstance().sendJRTTFlag.equals("1")) {
            GameReportHelper.onEventRegister("游戏账号", true);//注册上报
            GameSDK.reportRegister(activity);
            Util_G.debug("今日头条上报数据-注册");
        }
    }

    public void GDTActionRegister(Activity activity) {
        //广点通上报数据  注册
        if (GameSDK.getOkInstance().sendGDTFlag.equals("1")) {
            GDTAction.logAction("REGISTER");
            GameSDK.reportRegister(activity);
            Util_G.debug("广点通上报数据-注册");
        }
    }

    /**
     * This is the only method here that checks the instance and its flag for null before
     * comparing. It has no reportRegister step because it reports an app start, not a
     * registration.
     */
    public void GDTActionActivate() {
        //广点通上报数据  激活
        if (GameSDK.getOkInstance() != null) {
            if (GameSDK.getOkInstance().sendGDTFlag != null) {
                if (GameSDK.getOkInstance().sendGDTFlag.equals("1")) {
                    GDTAction.logAction("START_APP");
                    Util_G.debug("广点通上报数据-激活(启动)");
                }
            }
        }
    }

    public void GismSDKRegister(Activity activity) {
        //阿里汇川上报数据  阿里注册
        if (GameSDK.getOkInstance().sendALHCFlag.equals("1")) {
            // registerType is fixed to "mobile" here.
            GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                    .isRegisterSuccess(true)
                    .registerType("mobile")
                    .build());
            GameSDK.reportRegister(activity);
            Util_G.debug("阿里汇川上报数据-注册");
        }
    }

    public void TurboAgentRegister(Activity activity) {
        // 快手上报数据 快手注册
        if (GameSDK.getOkInstance().sendKSFlag.equals("1")) {
            TurboAgent.onRegister();
            GameSDK.reportRegister(activity);
            Util_G.debug("快手上报数据-注册");
        }
    }

    public void BaiduActionRegister(Activity activity) {
        //百度上报数据  注册
        if (GameSDK.getOkInstance().sendBAIDUFlag.equals("1")) {
            BaiduAction.logAction("REGISTER");
            GameSDK.reportRegister(activity);
            Util_G.debug("百度上报数据-注册");
        }
    }
}
