package com.zensatra.sscamera.util;

import android.util.Log;

public class Debug {

	public static final String TAG = "sscamera";

	public static void e(String msg)
	{
		Log.e(TAG, msg);
	}
}
