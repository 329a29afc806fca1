/*
 * Two String fields, loginOverTime and message, both null until set; loginOverTime is kept as
 * text, not as a number or flag.
 */
package zty.sdk.model;

/**
 * 上报在线时长返回的防沉迷状态
 */
public class OnlineTime {

	private String loginOverTime;
	private String message;

	public OnlineTime() {
	}

	public String getLoginOverTime() {
		return loginOverTime;
	}

	public void setLoginOverTime(String loginOverTime) {
		this.loginOverTime = loginOverTime;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
