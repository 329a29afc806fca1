/*
 * Mutable bean of five string payment parameters, each null until set and exposed through a getter
 * and setter pair. Nothing is validated or converted, so amount stays text and any format check
 * belongs to the code that fills or reads the bean.
 */
package zty.sdk.model;

/**
 * 掌灵云支付参数
 */
public class ZlypayInfo {

	private String appid;
	private String key;
	private String notifyUrl;
	private String amount;
	private String pay_no;

	public ZlypayInfo() {
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPay_no() {
		return pay_no;
	}

	public void setPay_no(String pay_no) {
		this.pay_no = pay_no;
	}

}
