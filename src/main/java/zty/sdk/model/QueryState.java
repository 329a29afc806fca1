/*
 * A single primitive boolean, canPay, that reads false until setCanPay runs.
 */
package zty.sdk.model;

/**
 * 是否可以支付的查询结果
 */
public class QueryState {

	private boolean canPay;

	public QueryState() {
	}

	public boolean isCanPay() {
		return canPay;
	}

	public void setCanPay(boolean canPay) {
		this.canPay = canPay;
	}

}
