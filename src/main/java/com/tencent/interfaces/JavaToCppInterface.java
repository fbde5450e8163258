/*
 * Declares native entry points through which Java passes init state, exit, login results, the
 * analytics flag, BI records and payment results. The native library must be loaded before any
 * call; otherwise UnsatisfiedLinkError is thrown.
 */
package com.tencent.interfaces;

@SuppressWarnings("unused")
public class JavaToCppInterface {

	public static native void init(boolean issdk);

	public static native void exit();

	public static native void login(boolean islogins, String userid,
			String username, String token, String channel, int type);

	public static native void setAnalyseFlag(int iflag);

	public static native void sendBIInfo(int isSucess, String failReason,
			String accountID, String playerName, String playerLv, String zoneID,
			String bsCmd, String errCode, String startTime, String endTime,
			String logicTime, String szExinfoDesc, String szExinfoValue,
			String szExinfoTime);

	public static native void PayFinish(int result, boolean issdk);
}
