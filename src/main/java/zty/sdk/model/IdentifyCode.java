/*
 * Plain value holder with six String fields and one boolean, each read and written only through
 * its own getter and setter, with no checks.
 */
package zty.sdk.model;

/**
 * 短信验证码
 */
public class IdentifyCode {

	private String result;
	private String message;
	/**
	 * Date and time are kept as two separate Strings, with no parsing or combining here.
	 */
	private String addDate;
	private String addTime;
	/**
	 * Primitive boolean, so an unset value reads as false rather than null, unlike the String
	 * fields beside it.
	 */
	private boolean registered;
	private String password;
	private String code;

	public IdentifyCode() {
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

	public String getAddDate() {
		return addDate;
	}

	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public boolean isRegistered() {
		return registered;
	}

	public void setRegistered(boolean registered) {
		this.registered = registered;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
