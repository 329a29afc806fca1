/*
 * Wraps a single String, imageurl, stored as given and null until set.
 */
package zty.sdk.model;

/**
 * 客服中心上传的图片
 */
public class ImagePath {

	private String imageurl;

	public ImagePath() {
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

}
