/*
 * Holds one String, ret, which stays null until setRet is called.
 */
package zty.sdk.model;

/**
 * 客服中心上传图片返回
 */
public class QuestionInfo {

	private String ret;

	public QuestionInfo() {
	}

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

}
