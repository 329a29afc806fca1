package zty.sdk.listener;

/**
 * 登录监听
 */
public interface GameSDKLoginListener {
    /**
     * 登录成功，用户名、用户token、用户id、用户信息发送给游戏方
     *
     */
    void onLoginSucess(String UserName, String UserToken, int userID,
                       String userInfo);

    /**
     * 支付成功,回调
     */
    void onPaySucess(String customInfo, int coin);

    /**
     * 退出登录
     */
    void onLogoutSucess();

    /**
     * 登录取消
     */
    void onLoginCancelled();
}
