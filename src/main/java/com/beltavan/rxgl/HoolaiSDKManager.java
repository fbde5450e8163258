/*
 * Connects the game's native side, through JavaToCppInterface, to the SFOnlineHelper channel SDK
 * for login, logout, payment and exit. init must run first: it stores the Activity in the static
 * context that the other methods pass to the SDK. It also registers the login listener, whose
 * callbacks update Rexueguilai's isLoginSucc and isSdkCallBack flags and forward results to native
 * code. The public entry points hop to the UI thread of Rexueguilai.getActivity() before calling
 * the SDK. pay keeps its arguments in static fields that its result listener reads later, so a
 * second pay made before the first result arrives changes the amount that result reports.
 */
package com.beltavan.rxgl;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewGroup;

import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;
import com.tencent.interfaces.BaseConfig;
import com.tencent.interfaces.JavaToCppInterface;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class HoolaiSDKManager {
	/**
	 * Holds the last response body read by showResponseResult.
	 */
	private static String resultStr = "";
	/**
	 * Set by init; of the methods here, only getConnectedType checks it for null before use.
	 */
	public static Activity context;
	/**
	 * amount, itemName, backInfo and playerID are written by pay and read by its runnable and
	 * listener, so they always hold the most recent request.
	 */
	public static int amount;
	public static String itemName;
	public static String backInfo;
	public static String playerID;
	/**
	 * A single shared overlay view; ShowSdkAttachView creates it, attaches it and drops it.
	 */
	static SdkAttachView m_pSdkAttachView = null;

	/**
	 * Must run on the UI thread because it edits the decor view. Showing creates the view once and
	 * adds it only when it has no parent, so repeated calls with true never add it twice. Hiding
	 * removes it and clears the reference, so the next show builds a new view.
	 */
	public static void ShowSdkAttachView(boolean show)
	{	
		Log.d("testgame","ShowSdkAttachView star ===" + show);
		ViewGroup decor = (ViewGroup) context.getWindow().getDecorView();
		if ( show )
		{
			if ( null == m_pSdkAttachView )
			{
				m_pSdkAttachView = new SdkAttachView(context);
			}
			if ( null == m_pSdkAttachView.getParent() )
			{
				decor.addView(m_pSdkAttachView);
			}
		}
		else
		{	 
			if ( null != m_pSdkAttachView )
			{
				decor.removeView(m_pSdkAttachView);
				m_pSdkAttachView = null; 
			}	
		}	
		Log.d("testgame","ShowSdkAttachView end");	
	}
	public static void init(Activity activity) {
		Log.d("testGame", "initstar");
		context = activity;
		
		initSdk();
	}

	private static void initSdk() {
		
		// 登录(只返回登录信息)
		JavaToCppInterface.init(true);
		// The flag is set as soon as native code is initialised, before any login callback can
		// arrive.
		Rexueguilai.isInitSdk = true;
		SFOnlineHelper.setLoginListener(context, new SFOnlineLoginListener() {
			// 登录失败
			@Override
			public void onLoginFailed(String code, Object arg1) {

				// On failure, this resets the overlay's click state. Unless a login has already
				// succeeded, it reports failure to native code and starts a new login, so each
				// further failure opens the login again.
				Rexueguilai.getActivity().runOnUiThread(new Runnable(){
					public void run() {
						if ( null != m_pSdkAttachView )
						{
							m_pSdkAttachView.resetClick();
						}					

						if (!Rexueguilai.isLoginSucc) {
							JavaToCppInterface.login(false, "", "", "", "", 0);

							HoolaiSDKManager.login();
						}
					}
					
				});
				
			}
			// 登录成功
			@Override
			public void onLoginSuccess(SFOnlineUser user, Object arg1) {
				String channelUserID = "";
				String channelId = "";
				// This fixed product id goes both to native code and into BaseConfig.
				Integer productid=11111111;
				String token="";
				
				// Both flags are set before the try, so they stay true even if reading the user or
				// a later call throws.
				Rexueguilai.isSdkCallBack = true;
				Rexueguilai.isLoginSucc = true;
				
			
				// Any exception is swallowed, so a failure partway through leaves BaseConfig only
				// partly updated.
				try {
					token = user.getToken();
					channelUserID  = user.getChannelUserId();
					channelId = user.getChannelId();
					JavaToCppInterface.login(true, channelId, token, channelUserID, "", productid);
					    BaseConfig.getInstance().setBindEmail(false);
	                	BaseConfig.getInstance().setBindPhone(false);
	                	BaseConfig.getInstance().setChannel("");
	                	BaseConfig.getInstance().setChannelUid(channelId);
	                	BaseConfig.getInstance().setProductId(productid);
	                	BaseConfig.getInstance().setUid(channelUserID);
	                	BaseConfig.getInstance().setIsInit(true);
	                	 String ctp=HoolaiSDKManager.getConnectedType();
	                	    Log.d("",String.valueOf(ctp));
					                	    
	                	    // Sends a type-1 BI record built from BaseConfig values and a new
	                	    // network-type lookup.
	                	    JavaToCppInterface.sendBIInfo(1,
	                	    BaseConfig.getInstance().getChannelId(),HoolaiSDKManager.getConnectedType(),
	                	    BaseConfig.getInstance().getInstallChannel(),
	                	    BaseConfig.getInstance().getIMEI(),
	                	    BaseConfig.getInstance().getPhoneType(),
	                	    BaseConfig.getInstance().getUrl_BI(),
	                	    BaseConfig.getInstance().getSimulator(),
	                	    BaseConfig.getInstance().getClient_version(),
	                	    BaseConfig.getInstance().getRatio(),
	                	    BaseConfig.getInstance().getSystemType(),
	                	    BaseConfig.getInstance().getRam(),
	                	    BaseConfig.getInstance().getCPU_Type(),
	                	    BaseConfig.getInstance().getDownLoadFrom());
					
				} catch (Exception e) {
				}
				
			}
			//注销
			@Override
			public void onLogout(Object arg0) {
				// Clearing both flags means a later login failure will start a retry again; the
				// analyse flag value is then passed to native code.
				Rexueguilai.isSdkCallBack = false;			
				Rexueguilai.isLoginSucc = false;
				JavaToCppInterface.setAnalyseFlag(-110);
			}
		});
	}

	/**
	 * On the UI thread, records a show_login_panel event, opens the SDK login, then sets
	 * isCallLogin; the result comes back through the listener registered in initSdk.
	 */
	public static void login() {
		
		Rexueguilai.getActivity().runOnUiThread(new Runnable(){
			public void run() {
				Log.d("testgame", "login");
				
				ReYunSDKManager.setEvent("show_login_panel", null);
				
				SFOnlineHelper.login(context, "Login");
				Rexueguilai.isCallLogin = true;
			}
		});
		
	}

	public static void pay(String itemName1, Integer amout1, String playerId1,String cpub1) {
		amount = amout1;
		itemName = itemName1;
		// trim is called on cpub1, so a null value throws NullPointerException before anything is
		// posted.
		backInfo = cpub1.trim();
		playerID = playerId1;
		
		Log.d("Testgame","amount:" + amount + "callback:" + backInfo);
		Rexueguilai.getActivity().runOnUiThread(new Runnable(){
			public void run() {
				SFOnlineHelper.pay(context,amount, itemName, 1, backInfo, "", new SFOnlinePayResultListener() {

						@Override
						public void onOderNo(String oderNo) {

						}

						@Override
						public void onFailed(String msg) {
							// amount is read from the static field when the callback fires, not
							// captured for each call.
							JavaToCppInterface.PayFinish(amount, false);
						}

						@Override
						public void onSuccess(String msg) {
							// Only the exact message SUCCESS reports success; any other message
							// sends nothing to native code, and onOderNo ignores the order number.
							if(msg.equals("SUCCESS"))
								JavaToCppInterface.PayFinish(amount, true);
						}
					});
				
			}
			});
		
		
	}
	
	/**
	 * The SDK decides how to exit. onNoExiterProvide hands the exit to native code, and
	 * onSDKExit(true) calls ReYunSDKManager.exitSdk, finishes the activity and kills the process.
	 * onSDKExit(false) does nothing.
	 */
	public static void exitGame() {
		Log.d("Testgame", "exitGame");
		Rexueguilai.getActivity().runOnUiThread(new Runnable(){
			public void run() {
				SFOnlineHelper.exit(context, new SFOnlineExitListener() {
					// 应用希望退出时选择了游戏退出时的回调
					public void onNoExiterProvide() {
						JavaToCppInterface.exit();
					}

					@Override
					public void onSDKExit(boolean isExit) {
						// 应用希望退出时选择了SDK退出时的回调
						if (isExit) {
							Log.d("Testgame", "exitGame1");
							ReYunSDKManager.exitSdk();
							Rexueguilai.context.finish();
							// 结束游戏进程
							android.os.Process.killProcess(android.os.Process.myPid());
							
						}
					}
				});
				
			}
			});
	}

	/**
	 * Hashes the UTF-8 bytes of s and writes each digest byte as two lowercase hex digits, with
	 * checked exceptions rethrown as RuntimeException.
	 */
	private static String md5(String s) {
	    Log.d("Testgame","md5_in_string:"+s);
		try {
	        // Create hash
	        MessageDigest digest = MessageDigest
	                .getInstance("");
	        digest.update(s.getBytes("UTF-8"));
	        byte messageDigest[] = digest.digest();

	        // Create Hex String
	        StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
	        for (byte b : messageDigest) {
	            // Masking treats the byte as 0..255, so byte 0x0a is padded to 0a and byte -1
	            // prints as ff instead of a sign-extended value.
	            if ((b & 0xFF) < 0x10)
	                hexString.append("0"); 
	            hexString.append(Integer.toHexString(0xFF & b));
	        }
	        Log.d("Testgame","md5_out_string:"+hexString.toString());
	        return hexString.toString();

	    } catch (NoSuchAlgorithmException e) {
	        throw new RuntimeException("Huh, MD5 should be supported?", e);
	    } catch (UnsupportedEncodingException e) {
	        throw new RuntimeException("Huh, UTF-8 should be supported?", e);
	    }
	}
	public static void switchAccount(){
		
		Rexueguilai.getActivity().runOnUiThread(new Runnable(){
			public void run() {
			}
			});
		
	}
	/**
	 * The result arrives through onLogout in the listener from initSdk, which clears both login
	 * flags.
	 */
	public static void loginOut(){
		Rexueguilai.getActivity().runOnUiThread(new Runnable(){
			public void run() {
				SFOnlineHelper.logout(context, "LoginOut");
			}
			});
		
	}
	/**
	 * Returns wifi for a Wi-Fi network and groups the known mobile subtypes into three cases. It
	 * returns null for an unknown subtype, for no active network, or when context is null.
	 */
	public static String getConnectedType() {
		if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI){
                	return "wifi";
                } else {
                	// Every network that is not Wi-Fi is classified by subtype, so a type without
                	// a listed mobile subtype falls to default and yields null.
                	int subtype = mNetworkInfo.getSubtype();
                	Log.d("================networkType", String.valueOf(subtype));
                	switch (subtype) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            return "";

                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            return "";
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return "";

                        default:
                            return null;
                    }

                }
            }
        }
		return null;
	}
	/**
	 * Reads the whole body, joining lines with no separator and trimming the result, and stores it
	 * in resultStr.
	 */
	private static void showResponseResult(HttpResponse httpResponse) {
		Log.d("Testgame", "showResponseResult--------------------");
		if (null == httpResponse) {
			return;
		}
		HttpEntity httpEntity = httpResponse.getEntity();
		
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					httpEntity.getContent()));
			String sResponse = "";
			String line = "";
			while (true) {
				line = reader.readLine();
				if (line == null) {
					sResponse = sResponse.trim();
					break;
				}
				sResponse = sResponse + line;
			} 
			System.out.println(sResponse); 
			Log.d("Testgame", "showResponseResult:" + sResponse);
			resultStr = sResponse;
			
			if (resultStr !=""){
				// A body that is not a plain integer makes parseInt throw NumberFormatException,
				// which the catch below prints.
				int resultCode = Integer.parseInt(resultStr);
				Log.d("Testgame", "resultCode1:" + resultCode);
				
				 if( resultCode > 0){
		        	Log.d("Testgame", "resultCode2:" + resultCode);
		        	Rexueguilai.getActivity().runOnUiThread(new Runnable(){
		    			public void run() {
		    			};
		    			});
					
			    }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
