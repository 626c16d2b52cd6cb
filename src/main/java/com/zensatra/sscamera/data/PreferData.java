/*
 * Reads and writes the app's settings in one private SharedPreferences file named by PREF_NAME,
 * reached through App.getInstance, so every call needs the App instance to exist. Each setting has
 * a key constant and a getter and setter pair. Getters return a fixed default when the key has
 * never been written, and setters write a single key and commit it synchronously, ignoring the
 * returned success flag. Login state is the trio of index, ID and password, which logout resets
 * together.
 */
package com.zensatra.sscamera.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.zensatra.sscamera.App;

public class PreferData {

	public static final String PREF_NAME = "com.zensatra.sscamera";

	/**
	 * The login index reads -1 when unset or logged out, and NetTask sends a user_idx of -1 as 0;
	 * ID and password read as empty strings.
	 */
	public static final String LOGINIDX = "loginidx";
	public static final String LOGINID = "loginid";
	public static final String LOGINPW = "loginpw";
	
	/**
	 * String settings whose content is set by callers; each getter returns an empty string until
	 * its setter has run.
	 */
	public static final String PAYMENTINFO = "paymentinfo";
	public static final String COMMONINFO = "commoninfo";
	public static final String PACKAGEINFO = "packageinfo";
	public static final String PUSHID = "pushid";
	public static final String MOVIE = "movie";
	/**
	 * Stored as an int and read back as 50 when never written.
	 */
	public static final String TEMPSIZE = "tempsize";
	public static final String NOTICEPOPUP = "noticepopup";
	/**
	 * Written only as true by setInappShowLaw; nothing here sets it back to false, so once set it
	 * stays set until the preferences file is cleared.
	 */
	public static final String INAPP_SHOW_LAW = "inapp_show_law";

	/**
	 * Read back as 1 when no version has been stored.
	 */
	public static final String VERSION = "version";

	/**
	 * 저장된 로그인 정보 초기화
	 */
	public static void logout()
	{
		// Only the three login keys are reset, and to the getters' own defaults, so a logged-out
		// store reads like a fresh one; payment, package, push and the other settings survive
		// logout.
		setLoginIDX(-1);
		setLoginID("");
		setLoginPW("");
	}
	
	public static boolean getInappShowLaw()
	{
		SharedPreferences pref = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		 // Reads false until setInappShowLaw has run once.
		 return pref.getBoolean(INAPP_SHOW_LAW, false);
	}

	public static void setInappShowLaw()
	{
		SharedPreferences pref = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putBoolean(INAPP_SHOW_LAW, true);

		// commit writes before returning, so a getter called right after sees the new value, at
		// the cost of blocking the calling thread.
		editor.commit();
	}

	public static int getVersion()
	{
		SharedPreferences pref = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		 
		return pref.getInt(VERSION, 1);
	}
	
	public static void setVersion(int version)
	{
		SharedPreferences pref = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putInt(VERSION, version);
		
		editor.commit();
	}
	
	
	public static int getLoginIDX()
	{
		SharedPreferences pref = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		 
		// -1 here is the same value logout writes, so callers cannot tell a fresh install from a
		// logout.
		return pref.getInt(LOGINIDX, -1);
	}
	
	public static void setLoginIDX(int loginIDX)
	{
		SharedPreferences pref = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putInt(LOGINIDX, loginIDX);
		
		editor.commit();
	}
	
	public static String getLoginID()
	{
		SharedPreferences pref = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		 
		return pref.getString(LOGINID, "");
	}
	
	public static void setLoginID(String loginID)
	{
		SharedPreferences pref = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putString(LOGINID, loginID);
		
		editor.commit();
	}
	
	public static String getLoginPW()
	{
		SharedPreferences pref = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		 
		return pref.getString(LOGINPW, "");
	}
	
	public static void setLoginPW(String loginPW)
	{
		SharedPreferences pref = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		// Stored as passed in, alongside the ID, so both come back unchanged from getLoginPW.
		editor.putString(LOGINPW, loginPW);
		
		editor.commit();
	}
	
	public static String getPaymentInfo()
	{
		SharedPreferences pref = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		 
		return pref.getString(PAYMENTINFO, "");
	}
	
	public static void setPaymentInfo(String paymentinfo)
	{
		SharedPreferences pref = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putString(PAYMENTINFO, paymentinfo);
		
		editor.commit();
	}
	
	public static String getCommonInfo()
	{
		SharedPreferences pref = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		 
		return pref.getString(COMMONINFO, "");
	}
	
	public static void setCommonInfo(String commoninfo)
	{
		SharedPreferences pref = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putString(COMMONINFO, commoninfo);
		
		editor.commit();
	}
	
	public static String getPackageInfo()
	{
		SharedPreferences pref = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		 
		return pref.getString(PACKAGEINFO, "");
	}
	
	public static void setPackageInfo(String packageinfo)
	{
		SharedPreferences pref = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putString(PACKAGEINFO, packageinfo);
		
		editor.commit();
	}
	
	public static String getPush()
	{
		SharedPreferences pref = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		 
		// Stored under the pushid key; reads empty until setPush has run.
		return pref.getString(PUSHID, "");
	}
	
	public static void setPush(String push)
	{
		SharedPreferences pref = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putString(PUSHID, push);
		
		editor.commit();
	}
	
	public static String getMovie()
	{
		SharedPreferences pref = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		 
		return pref.getString(MOVIE, "");
	}
	
	public static void setMovie(String movie)
	{
		SharedPreferences pref = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putString(MOVIE, movie);
		
		editor.commit();
	}
	
	public static int getTempsize()
	{
		SharedPreferences pref = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Falls back to 50 when TEMPSIZE has never been set; any int, including zero or negative,
		// is stored as given.
		return pref.getInt(TEMPSIZE, 50);
	}
	
	public static void setTempsize(int size)
	{
		SharedPreferences pref = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putInt(TEMPSIZE, size);
		
		editor.commit();
	}
	
	public static String getNoticePopup()
	{
		SharedPreferences pref = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		 
		return pref.getString(NOTICEPOPUP, "");
	}
	
	public static void setNoticePopup(String noticepopup)
	{
		SharedPreferences pref = App.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		editor.putString(NOTICEPOPUP, noticepopup);
		
		editor.commit();
	}
}
