/*
 * Checks the answers that the Java side gives the game's native code about the device, such as
 * storage paths, files, memory and CPU, the device id, the network and the ReYun analytics gate.
 * Each test starts the game through GameLauncher so the static interfaces have a running activity.
 * It then sets what a Robolectric shadow of a system service reports and reads the answer back
 * through CppToJavaInterface, Rexueguilai or BaseConfig. GameTest puts the static flags back
 * before each test, so a test here may change them without affecting the next one.
 */
package com.beltavan.rxgl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.tencent.interfaces.BaseConfig;
import com.tencent.interfaces.CppToJavaInterface;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

public class DeviceAnswersTest extends GameTest {
	private Rexueguilai activity;
	private WifiManager wifi;

	@Before
	public void startGame() throws Exception {
		// launch hands back the controller after resume, and get gives the activity that the
		// static interfaces now use.
		activity = GameLauncher.launch().get();
		// The Wi-Fi tests set the connection info on this manager's shadow.
		wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
	}

	@Test
	public void sdPathFollowsTheStorageState() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		// With storage mounted, the expected path is the external root plus the package folder
		// com.obvenia.tailai, ending in a slash.
		assertEquals(root + "/Android/data/com.obvenia.tailai/", CppToJavaInterface.getSDPath());
		// sdcardPath is read only after getSDPath, which the test expects to set the field as it
		// goes. With storage removed, the field becomes the empty string.
		assertEquals(root, CppToJavaInterface.sdcardPath);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals("/data/com.obvenia.tailai/", CppToJavaInterface.getSDPath());
		assertEquals("", CppToJavaInterface.sdcardPath);
	}

	@Test
	public void fileIsFoundOnDiskOrInTheAssets() throws Exception {
		File onDisk = File.createTempFile("res", ".png");
		// createTempFile makes a real file, so an absolute path that exists on disk counts as
		// found even though no asset carries that name.
		assertTrue(CppToJavaInterface.isFileExistInAssets("res", onDisk.getAbsolutePath()));
		assertTrue(CppToJavaInterface.isFileExistInAssets("res", "asset.txt"));
		assertFalse(CppToJavaInterface.isFileExistInAssets("res", "missing.txt"));
	}

	@Test
	public void delEmptiesAFolderTreeAndLeavesOtherPaths() throws Exception {
		File top = Files.createTempDirectory("data").toFile();
		// The file sits two folders deep, so del must recurse to empty the tree.
		File nested = new File(top, "a/b/c.txt");
		nested.getParentFile().mkdirs();
		nested.createNewFile();
		File plain = File.createTempFile("plain", ".txt");

		Rexueguilai.del(top.getPath());
		Rexueguilai.del(plain.getPath());
		// A path that does not exist must go through del without throwing.
		Rexueguilai.del(new File(top, "missing").getPath());

		// If top itself were deleted, list() would give null and this line would fail, so the
		// check also proves that del keeps the top folder and removes only what is inside it.
		assertEquals(0, top.list().length);
		assertTrue(plain.exists());
	}

	@Test
	public void memoryAndCpuAreReadFromTheHost() throws Exception {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		// 2147483648 bytes divided by 1024 is 2097152, so getmem_UNUSED is expected in kB.
		info.availMem = 2147483648L;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setMemoryInfo(info);
		assertEquals(2097152, CppToJavaInterface.getmem_UNUSED());

		long used = CppToJavaInterface.getmem_used();
		// The bound matches what ProcessMemoryShadow reports: heap in use in kB, which cannot
		// exceed totalMemory in kB.
		assertTrue(used > 0 && used <= Runtime.getRuntime().totalMemory() / 1024);

		// This reads the host's real /proc, so it needs a Linux host. The first line is MemTotal
		// in kB; stripping every non-digit leaves the number, and times 1024 gives bytes, the unit
		// getTotalMemorySize is expected to return.
		String memTotal = Files.readAllLines(Paths.get("/proc/meminfo")).get(0);
		assertEquals(Long.parseLong(memTotal.replaceAll("\\D+", "")) * 1024,
				Rexueguilai.getTotalMemorySize(activity));
		// The expected CPU name is the first line's text after its first colon, trimmed.
		String cpu = Files.readAllLines(Paths.get("/proc/cpuinfo")).get(0);
		assertEquals(cpu.substring(cpu.indexOf(':') + 1).trim(), Rexueguilai.getCpuName());
	}

	@Test
	public void imeiFallsBackToTheMacAddress() {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("0a:1b:2c:3d:4e:5f");
		shadowOf(wifi).setConnectionInfo(info);
		// With no device id set, the answer falls back to the Wi-Fi MAC address. The device id is
		// set only afterwards, because setting it first would hide the fallback.
		assertEquals("0a:1b:2c:3d:4e:5f", CppToJavaInterface.getIMEI());

		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000001");
		assertEquals("860000000000001", CppToJavaInterface.getIMEI());
	}

	@Test
	public void connectedTypeFollowsTheActiveNetwork() {
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		// The arguments to newInstance are the state, the type, the subtype, whether the network
		// is available and whether it is connected.
		network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, true));
		assertEquals(ConnectivityManager.TYPE_WIFI, CppToJavaInterface.getConnectedType());
		// HoolaiSDKManager gives the same network as the string "wifi".
		assertEquals("wifi", HoolaiSDKManager.getConnectedType());

		network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, true));
		assertEquals(ConnectivityManager.TYPE_MOBILE, CppToJavaInterface.getConnectedType());

		// A network info that exists but is not connected gives -1, just as no network at all does
		// (the next case).
		network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false,
				false));
		assertEquals(-1, CppToJavaInterface.getConnectedType());

		network.setActiveNetworkInfo(null);
		assertEquals(-1, CppToJavaInterface.getConnectedType());
	}

	@Test
	public void packagePathAndWifiAnswers() throws Exception {
		// The class name is slash-separated, the form JNI class lookups use.
		assertEquals("com/obvenia/tailai/Rexueguilai", CppToJavaInterface.getPackagePath());

		wifi.setWifiEnabled(true);
		CppToJavaInterface.closeWiFiSettingActivity();
		// The previous line turned Wi-Fi on, so finding it off proves closeWiFiSettingActivity
		// disabled it.
		assertFalse(wifi.isWifiEnabled());

		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
		shadowOf(wifi).setConnectionInfo(info);
		BaseConfig.getInstance().setIpAddress();
		// Wi-Fi was off from the step above, so true here shows that setIpAddress turns it back on
		// before it reads the address from the connection info.
		assertTrue(wifi.isWifiEnabled());
		assertEquals("192.168.1.23", BaseConfig.getInstance().getIpAddress());
	}

	@Test
	public void reyunCallsPassOnlyWithTheSdkAnalysisAndInit() {
		BaseConfig config = BaseConfig.getInstance();
		// GameTest already set s_bUseSdk to true and s_dataAnalyse to 1, so with init on all three
		// gates are open and both calls pass.
		config.setIsInit(true);
		assertEquals(Arrays.asList("ReYun.setLoginWithAccountID",
				"ReYun.setRegisterWithAccountID"), reyunCalls());

		config.setIsInit(false);
		assertEquals(Arrays.asList(), reyunCalls());

		// init is turned back on so that the next case tests only the analytics flag. Each later
		// case closes one gate at a time, and any single closed gate yields no calls.
		config.setIsInit(true);
		config.setS_dataAnalyse(0);
		assertEquals(Arrays.asList(), reyunCalls());

		config.setS_dataAnalyse(1);
		Rexueguilai.s_bUseSdk = false;
		assertEquals(Arrays.asList(), reyunCalls());
	}

	/** The ReYun calls that firstLogin and firstRegister make, as their log lines tell. */
	private static List<String> reyunCalls() {
		// The log is cleared first so that only the lines from this pair of calls are read.
		ShadowLog.clear();
		CppToJavaInterface.Reyun_firstLogin("a1", "Hero", 3);
		CppToJavaInterface.Reyun_firstRegister("a1", "East");
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("debug")) {
			if (item.msg.contains("ReYun.")) {
				// The '=' characters are dropped so that a logged line compares equal to the bare
				// call name.
				calls.add(item.msg.replace("=", ""));
			}
		}
		return calls;
	}
}
