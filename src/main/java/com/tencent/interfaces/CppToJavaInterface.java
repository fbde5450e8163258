/*
 * Static helpers that answer device, storage, memory and network queries, and that route exit,
 * account, payment and role-tracking actions. Most helpers read Rexueguilai.context, so it must be
 * set before they run; getConnectedType is the only one that checks it for null. Account, payment
 * and role calls do nothing unless Rexueguilai.s_bUseSdk is true. When it is true they forward to
 * HoolaiSDKManager, SFOnlineHelper or ReYunSDKManager, and the analytics calls are further gated
 * by BaseConfig flags. The five temp fields are shared role state. setUserExtData fills all of
 * them, while roleLevelUP updates only the uid and level, so setUserExtData should run first.
 */
package com.tencent.interfaces;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Debug;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.beltavan.rxgl.HoolaiSDKManager;
import com.beltavan.rxgl.ReYunSDKManager;
import com.beltavan.rxgl.Rexueguilai;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class CppToJavaInterface {
	/**
	 * The posted runnables read these fields when they run on the UI thread, not when they are
	 * posted. A second call made before the first runnable runs therefore changes what that
	 * runnable reports.
	 */
	private static String tempUid = "";
	private static String tempName = "";
	private static String tempLevel = "";
	private static String tempServerID = "";
	private static String tempServerName = "";
	

	// 获取本地SD路径
	static public String sdcardPath;
	/**
	 * getSDPath inserts this between the storage root and the package name. It also resets
	 * sdcardPath to empty and sets it to the external root only when storage is mounted.
	 */
	static public String sdRoot = "/Android/data/";

	public static void closeWiFiSettingActivity() {
		WifiManager wifiManager = (WifiManager) Rexueguilai.context
				.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(false);
		}
	}

	/**
	 * Example: mounted storage at /storage/emulated/0 with package com.example.app gives
	 * "/storage/emulated/0/Android/data/com.example.app/". Without mounted storage the result is
	 * "/data/com.example.app/". Both forms end in a slash.
	 */
	public static String getSDPath() {
		boolean sdCardExist;
		String firstSDPath = "";
		sdcardPath = "";
		String sdPath = "";

		sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);

		if (sdCardExist) {
			firstSDPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			sdPath = firstSDPath;
			Log.d("sdpath  firstSDPath===============", "firstSDPath:"
					+ firstSDPath);
			// The state is read a second time here, so if the media is unmounted between the two
			// reads, sdcardPath stays empty and sdPath keeps the bare root without a trailing
			// slash.
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				sdcardPath = firstSDPath;
				Log.d("============================1", "sdPath:" + sdPath);
				if (!"".equals(sdPath)) {
					sdPath = (sdPath + sdRoot + Rexueguilai.context
							.getPackageName()) + "/";
				}

				Log.d("============================2", "sdPath:" + sdPath);
			}
		} else {
			// 手机内存
			sdPath = "/data/" + Rexueguilai.context.getPackageName()
					+ "/";

		}
		Log.d("============================3", "sdPath:" + sdPath);
		return sdPath;
	}

	public static boolean isFileExistInAssets(String path, String assetFile) {
		if (assetFile.startsWith("/")) {
		}

		// A real file at this path on disk counts as present before the APK assets are checked.
		File f = new File(assetFile);

		if (f.exists()) {
			return true;
		}

		AssetManager assets = Rexueguilai.context.getResources()
				.getAssets();

		InputStream input = null;
		try {
			// The stream is opened only to test that the asset exists. It is closed right away,
			// and a failure to close is also reported as false.
			input = assets.open(assetFile);
		} catch (IOException eio) {
			return false;
		}

		try {
			input.close();
		} catch (IOException e) {
			return false;
		}

		return true;
	}

	public static void setupAPK(String strAPKPath) {

	}

	/**
	 * Returns the Dalvik private-dirty memory of the current process. Debug.MemoryInfo reports
	 * this in kilobytes, and the one-element pid array means index 0 is this process.
	 */
	public static long getmem_used() {
		long usedSize = 0;
		ActivityManager am = (ActivityManager) Rexueguilai.context
				.getSystemService(Context.ACTIVITY_SERVICE);
		int pid[] = new int[1];
		pid[0] = android.os.Process.myPid();

		Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(pid);
		usedSize = memoryInfo[0].dalvikPrivateDirty;

		return usedSize;
	}

	public static long getmem_UNUSED() {
		long availMemSize = 0;

		ActivityManager.MemoryInfo m = new ActivityManager.MemoryInfo();
		ActivityManager activityManager = (ActivityManager) Rexueguilai.context
				.getSystemService(Context.ACTIVITY_SERVICE);
		activityManager.getMemoryInfo(m);
		// Converts to kilobytes, so 2147483648 bytes becomes 2097152.
		availMemSize = m.availMem / 1024;// m.availMem单位为byte

		return availMemSize;
	}

	/**
	 * With the SDK enabled, exiting is handed to HoolaiSDKManager. Without it, the native side is
	 * told directly through JavaToCppInterface.exit.
	 */
	public static void exitGame() {
		Log.d("testgame","==============exitGame");
		if (Rexueguilai.s_bUseSdk) {
			HoolaiSDKManager.exitGame();
		} else {
			JavaToCppInterface.exit();
		}
	}

	/**
	 * Logs out of the SDK first, because killProcess ends the process immediately and nothing
	 * after it runs.
	 */
	public static void doExitGame() {
		Log.d("testgame","==============doexitGame");
		if (Rexueguilai.s_bUseSdk) {
			HoolaiSDKManager.loginOut();
		}

		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void login() {
		if (Rexueguilai.s_bUseSdk) {
			HoolaiSDKManager.login();
		}
	}

	public static void switchAccount() {
		if (Rexueguilai.s_bUseSdk) {
			HoolaiSDKManager.switchAccount();
		}
	}

	public static void loginOut() {
		if (Rexueguilai.s_bUseSdk) {
			HoolaiSDKManager.loginOut();
	    }
	}

	/**
	 * The amount is multiplied by 100 before it reaches the SDK, so 6 becomes 600. The int product
	 * overflows above 21474836. The extra data gains "|IMEI=<id>|phonetype=<model>" after
	 * szDataString.
	 */
	public static void clientpay(String iStudioid, int pInMoney,
			String appName, String szDataString) {
		if (Rexueguilai.s_bUseSdk) {
			Log.d("testGame","clientpay1:" + iStudioid + pInMoney
					+ appName + szDataString);
			HoolaiSDKManager
					.pay(iStudioid, pInMoney * 100, appName, szDataString
							+ "|IMEI=" + BaseConfig.getInstance().getIMEI()
							+ "|phonetype="
							+ BaseConfig.getInstance().getPhoneType());
		}
	}

	/**
	 * Caches the role values, then posts one UI-thread task. That task pushes the role data and
	 * sends the same JSON payload as both the "createrole" and "enterServer" events.
	 */
	public static void setUserExtData(String uid, String serverID,
			String serverName, String name, String level) {
		if (Rexueguilai.s_bUseSdk) {
			tempUid = uid;
			tempName = name;
			tempLevel = level;
			tempServerID = serverID;
			tempServerName = serverName;

			final Runnable sendRoleData = new Runnable() {

				@Override
				public void run() {

					try {
						SFOnlineHelper.setRoleData(Rexueguilai.context,
								tempUid, tempName, tempLevel, tempServerID,
								tempServerName);
						// Only the zone, role id, name and level vary, along with roleLevelMTime.
						// Creation time, balance, vip and party name are fixed values.
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("zoneId", tempServerID);
						jsonObject.put("zoneName", tempServerName);
						jsonObject.put("roleId", tempUid);
						jsonObject.put("roleName", tempName);
						jsonObject.put("roleCTime", "111111");
						jsonObject.put("roleLevel", tempLevel);
						jsonObject.put("balance", "0");
						jsonObject.put("vip", "1");
						jsonObject.put("partyName", "无帮派");
						jsonObject.put(
								"roleLevelMTime",
								Long.toString(System.currentTimeMillis() / 1000));
						SFOnlineHelper.setData(Rexueguilai.context,
								"createrole", jsonObject.toString());
						SFOnlineHelper.setData(Rexueguilai.context,
								"enterServer", jsonObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};
			Rexueguilai.getActivity().runOnUiThread(sendRoleData);

			Log.d("setUserExtData", "Uid:" + uid + " serverID:" + serverID
					+ " serverName:" + serverName + " name:" + name + " level:"
					+ level);
		}
	}

	/**
	 * Only the uid and level are replaced here. The name and server come from the last
	 * setUserExtData call, or are empty strings if it never ran. The task then sends the payload
	 * as "levelup".
	 */
	public static void roleLevelUP(String uid, String level) {
		if (Rexueguilai.s_bUseSdk) {
			tempUid = uid;
			tempLevel = level;
			final Runnable sendRoleData = new Runnable() {

				@Override
				public void run() {

					try {
						SFOnlineHelper.setRoleData(Rexueguilai.context,
								tempUid, tempName, tempLevel, tempServerID,
								tempServerName);
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("zoneId", tempServerID);
						jsonObject.put("zoneName", tempServerName);
						jsonObject.put("roleId", tempUid);
						jsonObject.put("roleName", tempName);
						jsonObject.put("roleCTime", "111111");
						jsonObject.put("roleLevel", tempLevel);
						jsonObject.put("balance", "0");
						jsonObject.put("vip", "1");
						jsonObject.put("partyName", "无帮派");
						jsonObject.put(
								"roleLevelMTime",
								Long.toString(System.currentTimeMillis() / 1000));
						SFOnlineHelper.setData(Rexueguilai.context,
								"levelup", jsonObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			};
			Rexueguilai.getActivity().runOnUiThread(sendRoleData);
			Log.d("setUserExtData", "ROLE_LEVEL:" + level);
		}
	}

	public static String getMacAddress() {
		String macAddress = "";

		WifiManager wifi = (WifiManager) Rexueguilai.context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		macAddress = info.getMacAddress();
		// When no MAC is available, the current time in milliseconds is used, so the value changes
		// from one call to the next.
		if (macAddress == null) {
			macAddress = String.valueOf(System.currentTimeMillis());
		}

		return macAddress;
	}

	/**
	 * Tries the telephony device id first and falls back to getMacAddress when it is null. Through
	 * that fallback the result can be a MAC address or a timestamp string.
	 */
	public static String getIMEI() {
		String imei = "";

		TelephonyManager tm = (TelephonyManager) Rexueguilai.context
				.getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
		if (imei == null) {
			imei = getMacAddress();
		}

		return imei;
	}

	/**
	 * Returns the ConnectivityManager type constant of the active network, for example TYPE_MOBILE
	 * = 0 or TYPE_WIFI = 1. It returns -1 when the context is null, there is no active network, or
	 * that network is not available.
	 */
	public static int getConnectedType() {
		if (Rexueguilai.context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) Rexueguilai.context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable() ? mNetworkInfo.getType() : -1;
			}
		}
		return -1;
	}

	public static void onNativeCrashed(String pszMsg) {
		Log.d("debug","===onNativeCrashed\u951b\ufffd" + pszMsg);
	}

	/**
	 * Example: package com.example.app gives "com/example/app/Rexueguilai". replaceAll takes a
	 * regex, so the dot is escaped; an unescaped dot would replace every character.
	 */
	public static String getPackagePath() {
		String packageName = Rexueguilai.context.getPackageName()
				+ "/Rexueguilai";
		packageName = packageName.replaceAll("\\.", "/");
		Log.d("debug","===getPackagePath" + packageName);
		return packageName;
	}

	public static void Reyun_setEvent(String desc) {
	}

	public static void Reyun_setEconomy(String name, long amount, float price,
			int type) {
	}

	/**
	 * Forwards only when the SDK is enabled, s_dataAnalyse is 1 and BaseConfig is initialised. It
	 * sends the uid stored in BaseConfig rather than accountId, and passes level before rolename.
	 */
	public static void Reyun_firstLogin(String accountId, String rolename,
			int level) {
		if (Rexueguilai.s_bUseSdk && (BaseConfig.getInstance()
				.getS_dataAnalyse() == 1)) {
			if (BaseConfig.getInstance().isInit()) {
				Log.d("debug", "============================= normal init state true");
				ReYunSDKManager.firstLogin(BaseConfig.getInstance().getUid(),
						level, rolename);
			} else {
				Log.d("debug", "============================= normal init state false");
				return;
			}
		}
	}

	/**
	 * Uses the same three gates as Reyun_firstLogin and sends BaseConfig's stored uid together
	 * with serverName.
	 */
	public static void Reyun_firstRegister(String accountId, String serverName) {
		if (Rexueguilai.s_bUseSdk && (BaseConfig.getInstance()
				.getS_dataAnalyse() == 1)) {
			if (BaseConfig.getInstance().isInit()) {
				Log.d("debug", "============================= normal init state true");
				ReYunSDKManager.firstRegister(BaseConfig.getInstance()
						.getUid(), serverName);
			} else {
				Log.d("debug", "============================= normal init state false");
				return;
			}
		}

	}


}
