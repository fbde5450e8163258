/*
 * Hosts the game's main Cocos2d-x activity. When the class loads it loads the native libraries.
 * onCreate publishes the activity through static fields, wipes the external data folder on the
 * first launch and schedules the daily reminder. When s_bUseSdk is set, onCreate also starts the
 * SDK managers and fills the BaseConfig singleton with channel, build and device facts before
 * handing them to native code through sendBIInfo. The other lifecycle callbacks mostly forward to
 * SFOnlineHelper and log, while the static helpers read /proc files for that device report and
 * delete directory trees.
 */
package com.beltavan.rxgl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.tencent.interfaces.BaseConfig;
import com.tencent.interfaces.CppToJavaInterface;
import com.tencent.interfaces.JavaToCppInterface;
import com.tencent.stat.StatService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Rexueguilai extends Cocos2dxActivity {
	public static final int NOTIFY_ID = 111112211;
	private static final String UNUSED = "unused";
	/**
	 * Set in onCreate; getActivity and getContext both return it, so they give null until the
	 * first onCreate has run.
	 */
	public static Activity context;
	/**
	 * Mirrors the isFirstRunCopy preference as read in onCreate, so it stays true for the whole
	 * first launch even after the stored flag is cleared.
	 */
	public static boolean isFirstRunApp = false;
	public static Activity rxglgActivity = null; // 当前activity
	public static String DEFAULT_PATH = "default_nvpusanguo ";

	public static boolean isInitSdk = false;
	public static boolean isCallLogin = false;
	public static boolean isSdkCallBack = false;
	public static boolean isLoginSucc = false;

	public static int s_dataAnalyse = 1;

	/**
	 * Gates SDK start-up, the device report and the onCreate events; when false, onCreate only
	 * does the first-run cleanup, the reminder and the analysis flag.
	 */
	public static boolean s_bUseSdk = true;

	public boolean isActive = true;
	public static int s_count = 100;
	public static int s_total = 0;
	public static boolean s_isFail = false;
	public static int s_percent = 0;
	public static String s_channel = "";

	/**
	 * Recursively deletes the entries under dirPath, ignoring a missing path or a plain file. The
	 * top directory itself is removed only when it is already empty on entry, so clearing a
	 * populated folder leaves the empty folder behind.
	 */
	public static void del(String dirPath) {
		Log.d("debug", "dir:" + dirPath);
		File dir = new File(dirPath);
		if (!dir.exists() || !dir.isDirectory()) {
			return;
		}

		if (dir.listFiles().length == 0) {
			dir.delete();
			return;
		}

		for (File file : dir.listFiles()) {
			if (file.isDirectory()) {
				// Empties the subdirectory first, because File.delete fails on a directory that
				// still has entries.
				del(file.getAbsolutePath());
			}
			file.delete();
		}
	}

	public static int getCopyFilePercent() {
		return s_percent;
	}

	public static void startCopyFiles() {
	}

	public static void setFail(int code) {
		s_isFail = true;
	}

	public static Activity getActivity() {
		return context;
	}

	public static Context getContext() {
		return getActivity();
	}

	/**
	 * Returns the text after the first colon and its whitespace on the first line of
	 * /proc/cpuinfo, e.g. "Processor\t: ARMv7 rev 2" gives "ARMv7 rev 2"; it stays null when the
	 * file cannot be opened or read.
	 */
	public static String getCpuName() {
		String cpuName = null;
		String path = "/proc/cpuinfo";
		FileReader fileReader = null;
		BufferedReader bufferedReader = null;
		try {
			fileReader = new FileReader(path);
			bufferedReader = new BufferedReader(fileReader);
			// 第一行形如 "Processor : xxx"，取冒号后的部分
			String firstLine = bufferedReader.readLine();
			// The limit of 2 keeps any later colons inside the value.
			String[] parts = firstLine.split(":\\s+", 2);
			for (int i = 0; i < parts.length; i++) {

			}
			cpuName = parts[1];
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// 关闭资源
			try {
				if (fileReader != null) {
					fileReader.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return cpuName;
	}

	/**
	 * Returns total RAM in bytes from the first /proc/meminfo line: stripping every non-digit from
	 * "MemTotal: 2048000 kB" leaves 2048000, and times 1024 that gives 2097152000; 0 is returned
	 * when the file cannot be read.
	 */
	public static long getTotalMemorySize(Context context) { // 获取总内存信息
		String path = "/proc/meminfo";
		long total = 0;
		try {
			FileReader fr = new FileReader(path);
			BufferedReader br = new BufferedReader(fr, 2048);
			String memoryLine = br.readLine();
			String subMemoryLine = memoryLine.substring(
					memoryLine.indexOf("MemTotal:")).replaceAll("\\D+", "");
			br.close();
			total = Integer.parseInt(subMemoryLine);
			// The kernel reports kB; the product is kept in the long total, so it does not wrap as
			// an int would.
			total *= 1024;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return total;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The statics are set right after the SFOnlineHelper call, so getActivity works for
		// everything later in this method.
		super.onCreate(savedInstanceState);
		SFOnlineHelper.onCreate(this);
		context = this;
		rxglgActivity = this;

		Log.d("testgame","===============================onCreate==============================");

		SharedPreferences share = getSharedPreferences("share",
				Activity.MODE_PRIVATE);
		// Defaults to true, so a fresh install or cleared app data counts as the first run.
		boolean isFirstRun = share.getBoolean("isFirstRunCopy", true);
		SharedPreferences.Editor editor = share.edit();
		// 如果是第一次运行，则需要删除外部文件
		String tempPath = CppToJavaInterface.getSDPath();
		if (isFirstRun) {
			Log.d("debug", "第一次运行   tempPath:" + tempPath);
			// Wipes whatever an earlier run left under the external path; the flag is then
			// committed synchronously, so the wipe happens once per install.
			del(tempPath);
			editor.putBoolean("isFirstRunCopy", false);
			editor.commit();
		} else {
			Log.d("debug", "非第一次运行");
		}
		isFirstRunApp = isFirstRun;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The daily reminder: arms the next 20:00 alarm, which GameAlarmReceiver re-arms each day.
		GameNotification.setNotification(this);

		// The analysis flag goes to native code and to BaseConfig before the SDKs start, whatever
		// s_bUseSdk is.
		JavaToCppInterface.setAnalyseFlag(s_dataAnalyse);
		BaseConfig.getInstance().setS_dataAnalyse(s_dataAnalyse);
		if (s_bUseSdk) {
			HoolaiSDKManager.init(rxglgActivity);
			// 接入热云sdk
			ReYunSDKManager.init(rxglgActivity);
			try {
				// 加载设置中的外媒渠道唯一Id ChannelId
				ApplicationInfo appInfo;
				// Channel values come from the manifest meta-data entries InstallChannel and
				// ChannelId; a NameNotFoundException skips the rest of the report but not the
				// events after the try block.
				appInfo = this.getPackageManager().getApplicationInfo(
						this.getPackageName(), PackageManager.GET_META_DATA);
				String installChannel = appInfo.metaData
						.getString("InstallChannel");
				String channelId = appInfo.metaData.getString("ChannelId");
				// Kept statically so onResume can log the channel.
				s_channel = channelId;

				System.out.println("InstallChannel:" + installChannel);
				BaseConfig.getInstance().setInstallChannel(installChannel);
				BaseConfig.getInstance().setChannelId(channelId);
				BaseConfig.getInstance()
						.setUrl_BI(
								"http://203.0.113.10/TrackingServer/api?snid=15&gameid=158&timekey=1&metric=Equipment");

				BaseConfig.getInstance().setSimulator(Build.MODEL); // 模拟器
				// 获取版本号
				PackageManager packageManager = getPackageManager();
				PackageInfo packageInfo = packageManager.getPackageInfo(
						this.getPackageName(), PackageManager.GET_CONFIGURATIONS);
				// The integer versionCode, not the version name, is reported as the client
				// version.
				String ver = Integer.toString(packageInfo.versionCode); // 游戏版本号
				BaseConfig.getInstance().setClient_version(ver);
				// 获取屏幕分辨率
				int sh;
				int sw;
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				sw = metrics.widthPixels;
				sh = metrics.heightPixels;
				// For example, a 1080 by 1920 display gives "1080*1920".
				String resolution = String.format("%d*%d", sw, sh); // 分辨率
				BaseConfig.getInstance().setRatio(resolution);
				// 获取系统版本号
				String version = Build.VERSION.SDK;
				BaseConfig.getInstance().setSystemType(version);
				// 获取内存
				String total_Memory = Long
						.toString(getTotalMemorySize(context));
				BaseConfig.getInstance().setRam(total_Memory);
				// 获取cpu名称
				String cpu_name = getCpuName();
				BaseConfig.getInstance().setCPU_Type(cpu_name);
				// 渠道Id
				BaseConfig.getInstance().setDownLoadFrom(
						appInfo.metaData.getString("InstallChannel"));
				Log.d("ChannelId:===================Oncreate", channelId);
				// Must run after every setter above, because it reads the values back from
				// BaseConfig; the leading 0 and the empty string are passed as they stand.
				JavaToCppInterface.sendBIInfo(0, channelId, "", installChannel,
						BaseConfig.getInstance().getIMEI(), BaseConfig
								.getInstance().getPhoneType(), BaseConfig
								.getInstance().getUrl_BI(), BaseConfig
								.getInstance().getSimulator(), BaseConfig
								.getInstance().getClient_version(), BaseConfig
								.getInstance().getRatio(), BaseConfig
								.getInstance().getSystemType(), BaseConfig
								.getInstance().getRam(), BaseConfig
								.getInstance().getCPU_Type(), BaseConfig
								.getInstance().getDownLoadFrom());
			} catch (PackageManager.NameNotFoundException e) {
				Log.d("debug", "get installChannel fail");
				e.printStackTrace();
			}
			// Both events fire once per onCreate, after the report, whether or not the metadata
			// lookup succeeded.
			StatService.trackCustomEvent(this, "onCreate", "");
			ReYunSDKManager.setEvent("active", null);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("debug", "================onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);

	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		Log.d("debug", "================onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onStart() {
		Log.d("debug", "================onStart");
		super.onStart();
	}

	@Override
	public void onRestart() {
		Log.d("debug", "================onRestart");
		super.onRestart();
		SFOnlineHelper.onRestart(this);
	}

	@Override
	protected void onResume() {
		// SFOnlineHelper is told before super.onResume here, whereas onRestart calls it after
		// super.
		SFOnlineHelper.onResume(this);
		super.onResume();
		Log.d("debug", "==============ReYun.startHeartBeat");
		if (s_bUseSdk) {
			if (!isActive) {
				isActive = true;
			}
			Log.d("debug", "==============onResume==1 " + s_channel);
		}

	}

	@Override
	public void onPause() {
		Log.d("debug", "==============fastaccess===onPause");
		// Pause, stop and destroy all notify SFOnlineHelper before the superclass runs.
		SFOnlineHelper.onPause(this);
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.d("debug", "==============fastaccess===onStop");
		SFOnlineHelper.onStop(this);
		super.onStop();

	}

	@Override
	public void onDestroy() {
		SFOnlineHelper.onDestroy(this);
		super.onDestroy();
	}

	static {
		// Runs once when the class is loaded, before any onCreate, loading iconv before game.
		System.loadLibrary("iconv");
		System.loadLibrary("game");
	}
}
