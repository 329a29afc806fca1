/*
 * Mutable holder for one order-info string, null until set and read back unchanged.
 */
package zty.sdk.model;

/**
 * 支付宝下单返回的订单信息
 */
public class WftAlipayOrderInfo {

	private String orderInfo;

	public WftAlipayOrderInfo() {
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

}
