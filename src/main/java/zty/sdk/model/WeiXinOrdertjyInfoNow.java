/*
 * Mutable holder for one order-info string, null until set and read back unchanged.
 */
package zty.sdk.model;

/**
 * 微信下单返回的订单信息
 */
public class WeiXinOrdertjyInfoNow {

	private String orderInfo;

	public WeiXinOrdertjyInfoNow() {
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

}
