/*
 * Static helpers that read device facts and connectivity through Android system services: a
 * shortened OS version, a compacted model name, a device identifier with a Wi-Fi MAC fallback, and
 * whether Wi-Fi or mobile data is up.
 */
package com.zensatra.sscamera.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zensatra.sscamera.util.Extra;

public class OSData {

	/** 
	 * OS Version 가져오기 
	 * */
	public static String getOSVersion()
	{
		String temp = android.os.Build.VERSION.RELEASE;
		// Everything from the first hyphen on is dropped, so 4.4-abc becomes 4.4; a string with no
		// hyphen is returned whole.
		int tp = temp.indexOf("-");
		if( tp != -1 )
			temp = temp.substring(0,tp);
		
		return temp;
	}
	
	/** 
	 * Model Name 가져오기 
	 * */
	public static String getOSModel()
	{
		String temp;
		temp = Build.MODEL;
		
		// Spaces and hyphens are removed after trimming, so a model of AB-12 C becomes AB12C.
		if(temp!=null)
			temp = temp.trim().replace(" ", "").replace("-", "");
		
		return temp;
	}
	
	/** 
	 * Device ID 가져오기 (없으면 MAC 주소)
	 * */
	public static String getDeviceID(Context context)
	{
		TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String temp = telManager.getDeviceId();
		
		// The Wi-Fi MAC is used when Extra.checkNull flags the telephony ID, and a null MAC
		// becomes an empty string, so this fallback never returns null.
		if(Extra.checkNull(temp)) {
			WifiManager mng = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = mng.getConnectionInfo();
			
			temp = info.getMacAddress();
			
			if(temp==null)
				temp = "";
		}
		
		return temp;
	}

	
	/**
	 * WIFI 연결 여부 Check
	 */
	public static boolean checkNetWIFI(Context con) {
		
		boolean connected = false;
		
		ConnectivityManager cm = (ConnectivityManager) (con.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		// A null NetworkInfo, as when the device has no network of this type, counts as not
		// connected, while a connecting network already counts as connected.
		if(networkInfo!=null && networkInfo.isConnectedOrConnecting()) {
			connected=true;
		} else {
			connected=false;
		}
		
		return connected;
	}

	/**
	 * 모바일 네트워크 연결 여부 Check
	 */
	public static boolean checkNet3G(Context con) {
		
		boolean connected = false;
		
		ConnectivityManager cm = (ConnectivityManager) (con.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		
		if(networkInfo!=null && networkInfo.isConnectedOrConnecting()) {
			connected=true;
		} else {
			connected=false;
		}
		
		return connected;
	}

}
