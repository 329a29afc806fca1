/*
 * Holds a single auth flag that stays false until setAuth changes it.
 */
package zty.sdk.http;

/**
 * 实名认证状态
 */
public class CardInfo {

	private boolean auth;

	public CardInfo() {
	}

	public boolean isAuth() {
		return auth;
	}

	public void setAuth(boolean auth) {
		this.auth = auth;
	}

}
