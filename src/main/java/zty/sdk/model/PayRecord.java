/*
 * Holds five values, orderNo, payWay, payState and createTime as Strings and amount as an int, all
 * stored unchanged.
 */
package zty.sdk.model;

/**
 * 充值记录
 */
public class PayRecord {

	private String orderNo;
	/**
	 * Primitive int, so it reads 0 when unset and cannot hold a fractional amount.
	 */
	private int amount;
	private String payWay;
	private String payState;
	/**
	 * Kept as text; no parsing happens here.
	 */
	private String createTime;

	public PayRecord() {
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getPayWay() {
		return payWay;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public String getPayState() {
		return payState;
	}

	public void setPayState(String payState) {
		this.payState = payState;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}
