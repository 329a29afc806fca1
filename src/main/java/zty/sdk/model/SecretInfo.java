/*
 * Carries one message string, which callers read and set through its getter and setter.
 */
package zty.sdk.model;

/**
 * 设置密保返回
 */
public class SecretInfo {

	private String msg;

	public SecretInfo() {
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
