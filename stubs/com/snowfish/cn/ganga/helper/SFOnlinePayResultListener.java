/*
 * Stand-in for the channel SDK's payment listener: the game hands it to SFOnlineHelper.pay.
 */
package com.snowfish.cn.ganga.helper;

public interface SFOnlinePayResultListener {
	void onOderNo(String orderNo);

	void onFailed(String msg);

	void onSuccess(String msg);
}
