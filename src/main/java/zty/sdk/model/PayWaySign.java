/*
 * Holds twelve independent String switches, each set and read through its own plain accessor.
 * Values are kept as text and never compared here. A field that was never set stays null, which is
 * distinct from the "0" value, so a null check and a "0" check give different answers for the same
 * field.
 */
package zty.sdk.model;

/**
 * 支付方式开关，"0"为关闭
 */
public class PayWaySign {

	/**
	 * Example: after setMzpay("0"), getMzpay() returns "0", while a fresh instance returns null
	 * for this and every other field.
	 */
	private String mzpay;
	/**
	 * The two _type fields are plain Strings like the rest; nothing here restricts their values to
	 * "0" or any other set.
	 */
	private String alipay_type;
	private String weixin_type;
	private String tenpay;
	private String unionpay;
	private String telepay;
	private String movepay;
	private String unicompay;
	private String jun_wang_card;
	private String zong_you_card;
	private String three_two_ka;
	private String olpay;

	public PayWaySign() {
	}

	public String getMzpay() {
		return mzpay;
	}

	public void setMzpay(String mzpay) {
		this.mzpay = mzpay;
	}

	public String getAlipay_type() {
		return alipay_type;
	}

	public void setAlipay_type(String alipay_type) {
		this.alipay_type = alipay_type;
	}

	public String getWeixin_type() {
		return weixin_type;
	}

	public void setWeixin_type(String weixin_type) {
		this.weixin_type = weixin_type;
	}

	public String getTenpay() {
		return tenpay;
	}

	public void setTenpay(String tenpay) {
		this.tenpay = tenpay;
	}

	public String getUnionpay() {
		return unionpay;
	}

	public void setUnionpay(String unionpay) {
		this.unionpay = unionpay;
	}

	public String getTelepay() {
		return telepay;
	}

	public void setTelepay(String telepay) {
		this.telepay = telepay;
	}

	public String getMovepay() {
		return movepay;
	}

	public void setMovepay(String movepay) {
		this.movepay = movepay;
	}

	public String getUnicompay() {
		return unicompay;
	}

	public void setUnicompay(String unicompay) {
		this.unicompay = unicompay;
	}

	public String getJun_wang_card() {
		return jun_wang_card;
	}

	public void setJun_wang_card(String jun_wang_card) {
		this.jun_wang_card = jun_wang_card;
	}

	public String getZong_you_card() {
		return zong_you_card;
	}

	public void setZong_you_card(String zong_you_card) {
		this.zong_you_card = zong_you_card;
	}

	public String getThree_two_ka() {
		return three_two_ka;
	}

	public void setThree_two_ka(String three_two_ka) {
		this.three_two_ka = three_two_ka;
	}

	public String getOlpay() {
		return olpay;
	}

	public void setOlpay(String olpay) {
		this.olpay = olpay;
	}

}
