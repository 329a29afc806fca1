/*
 * Holds configuration mapped from JSON: eight String flags, one boolean, an int ratio and a list
 * of PayWaySign entries. The accessors store and return values unchanged. No field is checked or
 * converted here, so callers must compare the String flags as text.
 */
package zty.sdk.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 初始化返回的配置
 */
public class InitInfo {

	private String is_logo;
	private String dipcon;
	/**
	 * The five send...Flag fields are independent Strings, and each stays null until its setter
	 * runs.
	 */
	private String sendJRTTFlag;
	private String sendGDTFlag;
	private String sendALHCFlag;
	private String sendKSFlag;
	private String sendBAIDUFlag;
	private String is_needBindPhoneWhileRealName;
	/**
	 * Pins the JSON key to isRealAuthorization. Without it, the
	 * isRealAuthorization/setRealAuthorization pair would name the bean property
	 * realAuthorization.
	 */
	@JSONField(name = "isRealAuthorization")
	private boolean isRealAuthorization;
	/**
	 * Primitive int, so it reads 0 until set.
	 */
	private int ratio;
	/**
	 * The getter returns this exact list reference, or null if it was never set, so changes made
	 * through it alter this object.
	 */
	private List<PayWaySign> paywaysign;

	public InitInfo() {
	}

	public String getIs_logo() {
		return is_logo;
	}

	public void setIs_logo(String is_logo) {
		this.is_logo = is_logo;
	}

	public String getDipcon() {
		return dipcon;
	}

	public void setDipcon(String dipcon) {
		this.dipcon = dipcon;
	}

	public String getSendJRTTFlag() {
		return sendJRTTFlag;
	}

	public void setSendJRTTFlag(String sendJRTTFlag) {
		this.sendJRTTFlag = sendJRTTFlag;
	}

	public String getSendGDTFlag() {
		return sendGDTFlag;
	}

	public void setSendGDTFlag(String sendGDTFlag) {
		this.sendGDTFlag = sendGDTFlag;
	}

	public String getSendALHCFlag() {
		return sendALHCFlag;
	}

	public void setSendALHCFlag(String sendALHCFlag) {
		this.sendALHCFlag = sendALHCFlag;
	}

	public String getSendKSFlag() {
		return sendKSFlag;
	}

	public void setSendKSFlag(String sendKSFlag) {
		this.sendKSFlag = sendKSFlag;
	}

	public String getSendBAIDUFlag() {
		return sendBAIDUFlag;
	}

	public void setSendBAIDUFlag(String sendBAIDUFlag) {
		this.sendBAIDUFlag = sendBAIDUFlag;
	}

	public String getIs_needBindPhoneWhileRealName() {
		return is_needBindPhoneWhileRealName;
	}

	public void setIs_needBindPhoneWhileRealName(String is_needBindPhoneWhileRealName) {
		this.is_needBindPhoneWhileRealName = is_needBindPhoneWhileRealName;
	}

	public boolean isRealAuthorization() {
		return isRealAuthorization;
	}

	public void setRealAuthorization(boolean isRealAuthorization) {
		this.isRealAuthorization = isRealAuthorization;
	}

	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public List<PayWaySign> getPaywaysign() {
		return paywaysign;
	}

	public void setPaywaysign(List<PayWaySign> paywaysign) {
		this.paywaysign = paywaysign;
	}

}
