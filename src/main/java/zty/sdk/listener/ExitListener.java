/*
 * One callback whose only argument is an untyped Object.
 */
package zty.sdk.listener;

/**
 * 退出游戏监听
 */
public interface ExitListener {

	void onExit(Object o);

}
