/*
 * Holds eleven mutable fields, five ints, two booleans and four Strings, each stored unchanged by
 * its setter with no validation.
 */
package zty.sdk.model;

/**
 * 界面之间传递的状态
 */
public class SdkInfo {

	/**
	 * comeFrom and type are plain ints that read 0 until set, so 0 cannot be told apart from an
	 * unset value.
	 */
	private int comeFrom;
	private int type;
	/**
	 * usnStr and psdStr are Strings and read null until set.
	 */
	private String usnStr;
	private String psdStr;
	private int error;
	/**
	 * Primitive booleans default to false, so a new instance starts with both flags off.
	 */
	private boolean showQueck;
	private int showShow;
	private int showNum;
	private boolean userregist;
	private String phoneName;
	private String pricePath;

	public SdkInfo() {
	}

	public int getComeFrom() {
		return comeFrom;
	}

	public void setComeFrom(int comeFrom) {
		this.comeFrom = comeFrom;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUsnStr() {
		return usnStr;
	}

	public void setUsnStr(String usnStr) {
		this.usnStr = usnStr;
	}

	public String getPsdStr() {
		return psdStr;
	}

	public void setPsdStr(String psdStr) {
		this.psdStr = psdStr;
	}

	public void setError(int error) {
		this.error = error;
	}

	public boolean isShowQueck() {
		return showQueck;
	}

	public void setShowQueck(boolean showQueck) {
		this.showQueck = showQueck;
	}

	public void setShowShow(int showShow) {
		this.showShow = showShow;
	}

	public void setShowNum(int showNum) {
		this.showNum = showNum;
	}

	public void setUserregist(boolean userregist) {
		this.userregist = userregist;
	}

	public void setPhoneName(String phoneName) {
		this.phoneName = phoneName;
	}

	public String getPricePath() {
		return pricePath;
	}

	public void setPricePath(String pricePath) {
		this.pricePath = pricePath;
	}

}
