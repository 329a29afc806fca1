// Stand-in for the mtdl (掌灵云) pay SDK's result callback.
package com.mtdl.dlpaysdk.callback;

public interface DLCallBack {
	void dlPayResult(String resultCode, String resultMsg);
}
