// Stand-in for the SwiftPass (威富通) SDK's pay request.
package com.switfpass.pay.bean;

public class RequestMsg {
	private double money;
	private String tokenId;
	private String tradeType;

	public void setMoney(double money) {
		this.money = money;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	@Override
	public String toString() {
		return money + ", " + tokenId + ", " + tradeType;
	}
}
