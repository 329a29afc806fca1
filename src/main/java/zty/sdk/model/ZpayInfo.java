/*
 * Mutable bean of six string payment parameters, each null until set, with amount kept as text and
 * no validation. The accessor names keep the underscores of their fields, such as getChannel_id,
 * so renaming a field means renaming its accessors to match.
 */
package zty.sdk.model;

/**
 * 微信支付参数
 */
public class ZpayInfo {

	private String channel_id;
	private String key;
	private String app_id;
	private String amount;
	private String dp;
	private String cp_param;

	public ZpayInfo() {
	}

	public String getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getApp_id() {
		return app_id;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDp() {
		return dp;
	}

	public void setDp(String dp) {
		this.dp = dp;
	}

	public String getCp_param() {
		return cp_param;
	}

	public void setCp_param(String cp_param) {
		this.cp_param = cp_param;
	}

}
