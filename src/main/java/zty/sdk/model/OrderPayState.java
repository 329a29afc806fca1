/*
 * Holds orderResult and message as plain Strings, null until set; unlike QueryState, it has no
 * boolean.
 */
package zty.sdk.model;

/**
 * 是否可以支付
 */
public class OrderPayState {

	private String orderResult;
	private String message;

	public OrderPayState() {
	}

	public String getOrderResult() {
		return orderResult;
	}

	public void setOrderResult(String orderResult) {
		this.orderResult = orderResult;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
