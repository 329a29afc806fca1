/*
 * Success delivers a CheckSecretInfo; failure delivers an int code and a message.
 */
package zty.sdk.listener;

import zty.sdk.model.CheckSecretInfo;

/**
 * 检查密保监听
 */
public interface CheckSecretListener {

	void CheckSecretSuccess(CheckSecretInfo info);

	void CheckSecretFailure(int errorCode, String message);

}
