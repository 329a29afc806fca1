package zty.sdk.listener;

import zty.sdk.model.OnlineTime;

/**
 * 上报在线时长监听
 *
 */
public interface OnlineTimeListener {

    /**
     * 成功
     *
     */
    void OnlineTimeSuccess(OnlineTime onlinetime);

    /**
     * 失败
     *
     */
    void OnlineTimeFailure(int errorCode, String message);

}
