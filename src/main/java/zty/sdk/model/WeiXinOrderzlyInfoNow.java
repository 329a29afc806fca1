/*
 * Mutable holder for one order-info string, null until set and read back unchanged.
 */
package zty.sdk.model;

/**
 * 微信下单返回的订单信息
 */
public class WeiXinOrderzlyInfoNow {

	private String orderInfo;

	public WeiXinOrderzlyInfoNow() {
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}

}
