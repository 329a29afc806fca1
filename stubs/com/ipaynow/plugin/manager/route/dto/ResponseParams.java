// Stand-in for the Ipaynow plugin's payment result.
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
	public String respCode;
	public String errorCode;
	public String respMsg;
}
