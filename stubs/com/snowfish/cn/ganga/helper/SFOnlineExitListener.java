/*
 * Stand-in for the channel SDK's exit listener: the game hands it to SFOnlineHelper.exit.
 */
package com.snowfish.cn.ganga.helper;

public interface SFOnlineExitListener {
	/** The channel has no exit screen: the game exits by itself. */
	void onNoExiterProvide();

	/** The person answered the channel's exit screen. */
	void onSDKExit(boolean isExit);
}
