// Stand-in for the tbat pay SDK's result callback.
package com.tbat.sdk;

public interface IThirdCallback {
	void onPaySuccess();

	void onPayFailed(String msg);
}
