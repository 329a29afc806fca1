/*
 * Holds the parsed reply of a payment-status poll: the payment state string and the payment type.
 */
package zty.sdk.model;

/**
 * 轮询支付是否成功规定返回的解析内容
 *
 */
public class PayNoState {
	private String PayState;
	private String payType;
	public String getPayState() {
		return PayState;
	}
	public void setPayState(String payState) {
		PayState = payState;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}

}
