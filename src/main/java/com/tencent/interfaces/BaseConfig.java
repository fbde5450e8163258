/*
 * Keeps process-wide client settings in one lazily created instance: user binding flags, product
 * and channel identifiers, device statistics and a BI URL, each set by callers and read back
 * through plain accessors. A few getters compute their value on each call instead of storing it:
 * the device id comes from CppToJavaInterface.getIMEI, and the system version and model come from
 * Build. The Wi-Fi address is held only after setIpAddress has run, so getIpAddress returns null
 * until then. The static getIP scans the network interfaces again on every call.
 * CppToJavaInterface reads isInit and s_dataAnalyse to decide whether analytics calls go through.
 */
package com.tencent.interfaces;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.beltavan.rxgl.Rexueguilai;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

@SuppressWarnings("unused")
public class BaseConfig {
	/**
	 * Marked volatile so that a thread reading a non-null reference in getInstance also sees a
	 * fully constructed object.
	 */
	private volatile static BaseConfig instance = null;

	private BaseConfig() {
	}

	/**
	 * Uses double-checked locking. The outer null check skips the lock once the instance exists.
	 * The inner check, made while holding the class monitor, stops two threads that both saw null
	 * from each creating an instance.
	 */
	public static BaseConfig getInstance() {
		if (instance == null) {
			synchronized (BaseConfig.class) {
				if (instance == null) {
					instance = new BaseConfig();
				}
			}
		}
		return instance;
	}

	private String uid;

	private String ipAddress;

	private boolean bindPhone;
	private boolean bindEmail;

	/**
	 * CppToJavaInterface's Reyun_firstLogin and Reyun_firstRegister forward only when this is
	 * exactly 1; the default of 0 blocks them.
	 */
	private int s_dataAnalyse;

	/**
	 * Stays false until setIsInit(true) is called. While it is false, the Reyun_ calls in
	 * CppToJavaInterface log and return without sending anything.
	 */
	private boolean isInit;

	private String url_BI;

	private String systemType;

	private String simulator;

	private Integer productId;

	private String channelId;

	private String channel;

	private String downLoadFrom;

	private String installChannel;

	private String CPU_Type;

	private String ram;

	private String ratio;

	private String channelUid;

	private String client_version;

	public boolean isInit() {
		return isInit;
	}

	public void setIsInit(boolean isInit) {
		this.isInit = isInit;
	}

	public String getUrl_BI() {
		return url_BI;
	}

	public void setUrl_BI(String url_BI) {
		this.url_BI = url_BI;
	}

	public String getSimulator() {
		return simulator;
	}

	public void setSimulator(String simulator) {
		this.simulator = simulator;
	}

	public String getInstallChannel() {
		return installChannel;
	}

	public void setInstallChannel(String installChannel) {
		this.installChannel = installChannel;
	}

	public String getSystemType() {
		return systemType;
	}

	public void setSystemType(String systemType) {
		this.systemType = systemType;
	}

	public int getS_dataAnalyse() {
		return s_dataAnalyse;
	}

	public void setS_dataAnalyse(int s_dataAnalyse) {
		this.s_dataAnalyse = s_dataAnalyse;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public boolean isBindPhone() {
		return bindPhone;
	}

	public void setBindPhone(boolean bindPhone) {
		this.bindPhone = bindPhone;
	}

	public boolean isBindEmail() {
		return bindEmail;
	}

	public void setBindEmail(boolean bindEmail) {
		this.bindEmail = bindEmail;
	}

	/**
	 * The value is not cached, so each call queries the telephony service again, together with its
	 * MAC and timestamp fallbacks.
	 */
	public String getIMEI() {

		return CppToJavaInterface.getIMEI();
	}

	public String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getPhoneType() {
		return Build.MODEL;
	}

	// 当前程序版本
	public String getClient_version() {
		return client_version;
	}

	// 当前程序版本
	public void setClient_version(String version) {
		this.client_version = version;
	}

	public Integer getProductId() {
		return productId;
	}

	public void setProductId(Integer productId) {
		this.productId = productId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getDownLoadFrom() {
		return downLoadFrom;
	}

	public void setDownLoadFrom(String downLoadFrom) {
		this.downLoadFrom = downLoadFrom;
	}

	public String getCPU_Type() {
		return CPU_Type;
	}

	public void setCPU_Type(String cPU_Type) {
		CPU_Type = cPU_Type;
	}

	public String getRam() {
		return ram;
	}

	public void setRam(String ram) {
		this.ram = ram;
	}

	public String getRatio() {
		return ratio;
	}

	public void setRatio(String ratio) {
		this.ratio = ratio;
	}

	public String getChannelUid() {
		return channelUid;
	}

	public void setChannelUid(String channelUid) {
		this.channelUid = channelUid;
	}

	/**
	 * Reads the current connection from WifiManager through Rexueguilai.context, converts the
	 * packed address to dotted text and stores it. If any exception is thrown, the catch swallows
	 * it and the earlier ipAddress stays as it was.
	 */
	public void setIpAddress() {
		try {
			WifiManager wifi = (WifiManager) Rexueguilai.context
					.getSystemService(Context.WIFI_SERVICE);
			if (!wifi.isWifiEnabled()) {
				// 如果当前wifi不可用则将其打开
				wifi.setWifiEnabled(true);
			}

			WifiInfo wifiInfo = wifi.getConnectionInfo();
			int ipAddr = wifiInfo.getIpAddress();
			ipAddress = intToIp(ipAddr);
			Log.d("testGame","setIpAddress:" + ipAddress);

		} catch (Exception e) {
		}
	}

	/**
	 * WifiInfo puts the first octet in the low byte. For example, 0x0101A8C0 gives 192.168.1.1.
	 * The mask on each shifted value also removes the sign bits that >> copies down when the top
	 * octet is 128 or more.
	 */
	private static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}

	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * Appends every address that is not loopback or link-local and is site-local, across all
	 * interfaces, with a newline after each. It returns an empty string when there are no matches
	 * or a SocketException occurs, and it never touches the ipAddress field.
	 */
	public static String getIP() {

		StringBuilder sb = new StringBuilder();
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// For IPv4, site-local means the private ranges 10/8, 172.16/12 and
					// 192.168/16, so public addresses are skipped.
					if (!inetAddress.isLoopbackAddress()
							&& !inetAddress.isLinkLocalAddress()
							&& inetAddress.isSiteLocalAddress()) {
						sb.append(inetAddress.getHostAddress().toString()
								+ "\n");
					}
				}
			}
		} catch (SocketException ex) {

		}
		String retStr = sb.toString();
		Log.d("testGame","getIP:" + retStr);
		return retStr;
	}
}
