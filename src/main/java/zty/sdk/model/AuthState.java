/*
 * Two independent boolean flags, auth and adult, both false until set; neither setter touches the
 * other.
 */
package zty.sdk.model;

/**
 * 实名认证状态
 */
public class AuthState {

	private boolean auth;
	private boolean adult;

	public AuthState() {
	}

	public boolean isAuth() {
		return auth;
	}

	public void setAuth(boolean auth) {
		this.auth = auth;
	}

	public boolean isAdult() {
		return adult;
	}

	public void setAdult(boolean adult) {
		this.adult = adult;
	}

}
