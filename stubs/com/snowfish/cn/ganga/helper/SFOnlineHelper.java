/*
 * Stand-in for the channel's sign-in and billing SDK. Only the members the game calls. It keeps
 * the listeners handed to it and records each call, printed as one line "SFOnlineHelper.<call>".
 * It answers by itself only where the SDK does without a person: logout answers onLogout, and pay
 * answers unpaid unless a test's own call to setPaying(true) lets it pay. Login and exit wait for
 * the person: a test or the launcher answers through loginListener or exitListener, as the SDK's
 * own screens would.
 */
package com.snowfish.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SFOnlineHelper {
	public static final List<String> calls = new ArrayList<String>();
	public static final Map<String, Object> data = new HashMap<String, Object>();
	public static SFOnlineLoginListener loginListener;
	public static SFOnlineExitListener exitListener;
	private static boolean paying = false;

	/** For a test's own call only: later payments are made rather than refused. */
	public static void setPaying(boolean pay) {
		paying = pay;
	}

	private static void record(String call) {
		calls.add(call);
		System.out.println("SFOnlineHelper." + call);
	}

	public static void onCreate(Activity activity) {
		record("onCreate");
	}

	public static void onRestart(Activity activity) {
		record("onRestart");
	}

	public static void onResume(Activity activity) {
		record("onResume");
	}

	public static void onPause(Activity activity) {
		record("onPause");
	}

	public static void onStop(Activity activity) {
		record("onStop");
	}

	public static void onDestroy(Activity activity) {
		record("onDestroy");
	}

	public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
		loginListener = listener;
	}

	public static void login(Activity activity, Object customParams) {
		record("login(" + customParams + ")");
	}

	public static void logout(Activity activity, Object customParams) {
		record("logout(" + customParams + ")");
		loginListener.onLogout(customParams);
	}

	public static void pay(Context context, int unitPrice, String itemName, int count,
			String callBackInfo, String callBackUrl, SFOnlinePayResultListener listener) {
		record("pay(" + unitPrice + ", " + itemName + ", " + count + ", " + callBackInfo + ")");
		// The answer comes at once, before pay returns, with no onOderNo call. The real SDK first
		// shows its payment screen and answers later.
		if (paying) {
			listener.onSuccess("SUCCESS");
		} else {
			listener.onFailed("unpaid");
		}
	}

	public static void exit(Activity activity, SFOnlineExitListener listener) {
		exitListener = listener;
		record("exit");
	}

	public static void setRoleData(Context context, String roleId, String roleName,
			String roleLevel, String zoneId, String zoneName) {
		record("setRoleData(" + roleId + ", " + roleName + ", " + roleLevel + ", " + zoneId + ", "
				+ zoneName + ")");
	}

	public static void setData(Context context, String key, Object value) {
		data.put(key, value);
		record("setData(" + key + ", " + value + ")");
	}
}
