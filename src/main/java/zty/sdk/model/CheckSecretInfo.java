/*
 * Holds one String, msg, which is null until setMsg is called.
 */
package zty.sdk.model;

/**
 * 检查密保返回
 */
public class CheckSecretInfo {

	private String msg;

	public CheckSecretInfo() {
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
