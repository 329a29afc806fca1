/*
 * Carries only the result and message Strings, the first two fields of IdentifyCode; both stay
 * null until set.
 */
package zty.sdk.model;

/**
 * 修改密码的短信验证码
 */
public class IdentifyCode2 {

	private String result;
	private String message;

	public IdentifyCode2() {
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
