/*
 * Holds seven account fields, six Strings and the int isAuto, each stored and returned unchanged
 * by its getter and setter.
 */
package zty.sdk.model;

/**
 * 悬浮窗进入个人中心时返回的账号信息
 */
public class PayFloat {

	private String sign;
	private String bindPhone;
	private String updateName;
	private String bindState;
	private String vipLevel;
	/**
	 * Primitive int, so it reads 0 when unset, while the String fields beside it read null.
	 */
	private int isAuto;
	/**
	 * Kept as a String, not a number, so any arithmetic on it needs parsing by the caller.
	 */
	private String mzAccount;

	public PayFloat() {
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getBindPhone() {
		return bindPhone;
	}

	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}

	public String getUpdateName() {
		return updateName;
	}

	public void setUpdateName(String updateName) {
		this.updateName = updateName;
	}

	public String getBindState() {
		return bindState;
	}

	public void setBindState(String bindState) {
		this.bindState = bindState;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public int getIsAuto() {
		return isAuto;
	}

	public void setIsAuto(int isAuto) {
		this.isAuto = isAuto;
	}

	public String getMzAccount() {
		return mzAccount;
	}

	public void setMzAccount(String mzAccount) {
		this.mzAccount = mzAccount;
	}

}
