/*
 * One success callback carrying a boolean exit flag, with no failure method.
 */
package zty.sdk.listener;

/**
 * 切换账号监听
 */
public interface ChangeUsnListener {

	void changeUsnSucc(boolean exit);

}
