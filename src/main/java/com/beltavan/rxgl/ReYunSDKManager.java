/*
 * Keeps the Activity and an init flag for event reporting, and builds a default parameter map for
 * events. The register and login hooks only log, and setEconomy and exitSdk return at once.
 */
package com.beltavan.rxgl;

import android.app.Activity;
import android.util.Log;

import com.tencent.interfaces.BaseConfig;

import java.util.HashMap;
import java.util.Map;

public class ReYunSDKManager {
	
	public static Activity context;
	public static Boolean bInit = false;
	
	public static void init(Activity context){
		ReYunSDKManager.context =context;
		Log.d("debug", "==============ReYun.initWithKeyAndChannelId");
		 bInit = true;
	} 
	
	public static void firstRegister(String accounts,String channelid){
		Log.d("debug", "=================================ReYun.setRegisterWithAccountID");
	}
	
	public static void firstLogin(String userid,int serverid,String accounts){
		Log.d("debug", "==============ReYun.setLoginWithAccountID");
	}
	
	/**
	 * A null param is replaced by a new map holding phone type, channel id and system version from
	 * BaseConfig, plus the first-run flag stored as the string true or false. A map supplied by
	 * the caller is left unchanged.
	 */
	public static void setEvent(String eventName,Map param){
		if (param == null) {
			param = new HashMap();
			param.put("phoneType", BaseConfig.getInstance().getPhoneType());
			param.put("channelid", BaseConfig.getInstance().getChannelId());
			param.put("systemVersion", BaseConfig.getInstance().getSystemVersion());
			param.put("isfirstrun", Rexueguilai.isFirstRunApp ? "true":"false");
		}
	}
	
	public static void setEconomy(String account,long iapNum,float currencyAmount,int gameServer){
	}
	

	
	public static void exitSdk(){
	}
}
