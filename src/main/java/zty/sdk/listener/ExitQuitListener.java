/*
 * Single callback with an untyped Object argument and no failure method.
 */
package zty.sdk.listener;

/**
 * 取消退出游戏监听
 */
public interface ExitQuitListener {

	void onExitQuit(Object o);

}
