package com.zensatra.sscamera.util;

import android.graphics.Bitmap;

public class Extra {

	/**
	 * null 이거나 빈 문자열인지 Check
	 */
	public static boolean checkNull(String str)
	{
		return str==null || str.length()==0;
	}

	/**
	 * 가운데에서 정사각형을 잘라 size x size 로 만듦
	 */
	public static Bitmap makeSquareBitmap(Bitmap bitmap, int size)
	{
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
		
		return Bitmap.createScaledBitmap(square, size, size, true);
	}
}
