/*
 * Holds a user record of nine Strings and three ints, with fastjson's @JSONField fixing the key of
 * the one all-caps field. Each accessor stores or returns its value unchanged. Nothing here
 * validates, parses or signs anything, so timestamp and sign stay whatever text was set.
 */
package zty.sdk.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 登录、注册、修改密码返回的用户信息
 */
public class UserInfo {

	private String loginAccount;
	/**
	 * Primitive int, so it reads 0 until set.
	 */
	private int userId;
	private String b_status;
	private String pnum;
	private int isAuto;
	/**
	 * An int here, unlike the String vip_level in NativeAccountInfor.
	 */
	private int vip_level;
	/**
	 * Pins the JSON key to UPDATE_LOGIN_ACCOUNT, so it does not depend on how the
	 * getUPDATE_LOGIN_ACCOUNT name would be turned into a property name.
	 */
	@JSONField(name = "UPDATE_LOGIN_ACCOUNT")
	private String UPDATE_LOGIN_ACCOUNT;
	private String noturl;
	private String hoverFlag;
	private String isReportReg;
	/**
	 * timestamp and sign are both kept as Strings, and no check here ties sign to the other
	 * fields.
	 */
	private String timestamp;
	private String sign;

	public UserInfo() {
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getB_status() {
		return b_status;
	}

	public void setB_status(String b_status) {
		this.b_status = b_status;
	}

	public String getPnum() {
		return pnum;
	}

	public void setPnum(String pnum) {
		this.pnum = pnum;
	}

	public int getIsAuto() {
		return isAuto;
	}

	public void setIsAuto(int isAuto) {
		this.isAuto = isAuto;
	}

	public int getVip_level() {
		return vip_level;
	}

	public void setVip_level(int vip_level) {
		this.vip_level = vip_level;
	}

	public String getUPDATE_LOGIN_ACCOUNT() {
		return UPDATE_LOGIN_ACCOUNT;
	}

	public void setUPDATE_LOGIN_ACCOUNT(String UPDATE_LOGIN_ACCOUNT) {
		this.UPDATE_LOGIN_ACCOUNT = UPDATE_LOGIN_ACCOUNT;
	}

	public String getNoturl() {
		return noturl;
	}

	public void setNoturl(String noturl) {
		this.noturl = noturl;
	}

	public String getHoverFlag() {
		return hoverFlag;
	}

	public void setHoverFlag(String hoverFlag) {
		this.hoverFlag = hoverFlag;
	}

	public String getIsReportReg() {
		return isReportReg;
	}

	public void setIsReportReg(String isReportReg) {
		this.isReportReg = isReportReg;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

}
