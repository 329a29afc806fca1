/*
 * Mutable bean of the three string fields of a real-name submission reply: an overall result plus
 * an authentication result and its message. All stay null until set and none is parsed or checked
 * here.
 */
package zty.sdk.model;

/**
 * 提交实名认证返回
 */
public class subCardInfo {

	private String result;
	private String authenResult;
	private String authenResultMsg;

	public subCardInfo() {
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getAuthenResult() {
		return authenResult;
	}

	public void setAuthenResult(String authenResult) {
		this.authenResult = authenResult;
	}

	public String getAuthenResultMsg() {
		return authenResultMsg;
	}

	public void setAuthenResultMsg(String authenResultMsg) {
		this.authenResultMsg = authenResultMsg;
	}

}
