package zty.sdk.game;

/**
 * 服务器地址等常量
 */
public class Constants {

	public static String SERVER_URL = System.getProperty("zty.server.url", "http://127.0.0.1:8090/sdk");

}
