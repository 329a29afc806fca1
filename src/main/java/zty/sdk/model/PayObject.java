/*
 * Pairs two Strings, payName and payWay, both null until set; nothing here links them to
 * PayWaySign.
 */
package zty.sdk.model;

/**
 * 支付方式
 */
public class PayObject {

	private String payName;
	private String payWay;

	public PayObject() {
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public String getPayWay() {
		return payWay;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

}
