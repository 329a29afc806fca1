/*
 * Holds one int, mz_balance, which reads as 0 until setMz_balance is called.
 */
package zty.sdk.model;

/**
 * 拇指币余额
 */
public class MZbalance {

	private int mz_balance;

	public MZbalance() {
	}

	public int getMz_balance() {
		return mz_balance;
	}

	public void setMz_balance(int mz_balance) {
		this.mz_balance = mz_balance;
	}

}
