/*
 * Holds shared configuration as public static fields: a log tag, debug flags, channel and
 * analytics identifiers, and a device ID slot. None are final, so any code can reassign them at
 * runtime.
 */
package com.zenderex.constants;

public class Constants {

	public static String TAG = "Monster" ;

	// 测试模式
	public static boolean isDebug = true ;
	/**
	 * String form of the debug flag; nothing here keeps it in step with isDebug.
	 */
	public static String isDebugValue = "true" ;

	public static String VIVO_CP_ID = "YOUR_VIVO_CP_ID";

	public static String gameType = "0" ;

	public static String NativeAdsActivityBackToMainActivity = "com.unity3d.player.UnityPlayerActivity" ;

	public static String VIVO_APP_ID = "YOUR_VIVO_APP_ID";
	public static String VIVO_APP_KEY = "YOUR_VIVO_APP_KEY";
	public static String VIVO_ADS_APP_ID = "YOUR_VIVO_ADS_APP_ID";

	public static String VIVO_SPLASH_ID = "YOUR_VIVO_SPLASH_ID";
	public static String VIVO_NATIVE_SPLASH_AD = "YOUR_VIVO_NATIVE_SPLASH_AD_ID";

	public static String UM_appkey = "YOUR_UM_APPKEY";
	public static String UM_channel = "vivo";


	/**
	 * Has no initializer, so it stays null until assigned.
	 */
	public static String OaId;
	public static String Get_OaId_Error = "";
}
