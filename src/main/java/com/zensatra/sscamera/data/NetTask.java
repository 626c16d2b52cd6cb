/*
 * Turns a numbered API request held in a MultiData into a NetData, sends it on a background thread
 * through Connector2, and hands the parsed JSON reply to App. setData or setNetData must run
 * before execute, because doInBackground reads the net field they fill and returns null without
 * it. setNetData picks the ordered list of parameter names for the request code and pairs them by
 * position with the MultiData values. For codes 2109 and 2401 it also compresses an image into
 * App.tempByte and builds a query string instead of a pair list. onPostExecute then routes the
 * reply to App.result or App.resultError by its rcode field.
 */
package com.zensatra.sscamera.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Environment;

import com.zensatra.sscamera.App;
import com.zensatra.sscamera.R;
import com.zensatra.sscamera.util.Connector2;
import com.zensatra.sscamera.util.Debug;
import com.zensatra.sscamera.util.Extra;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Each instance carries the state of one request in the fields below; clear drops the connector
 * and request but leaves obj as it was.
 */
public class NetTask extends AsyncTask<Void, Void, String>{

	Connector2 connector; 
	/**
	 * Built by setNetData, which assigns nothing here when the value count does not match the key
	 * list or the image cannot be decoded or processed.
	 */
	NetData net;
	/**
	 * Parsed reply kept after doInBackground so onPostExecute can pass the same object on to App,
	 * whichever way the result goes.
	 */
	JSONObject obj;
	
	/**
	 * Delegates to setNetData; it has to be called before execute, since the request is read only
	 * on the background thread.
	 */
	public void setData(MultiData data)
	{
		setNetData(data);
	}

	@Override
	protected String doInBackground(Void... params) {

		// With no request built, null reaches onPostExecute, which then calls resultError with a
		// null net.
		if(net==null)
			return null;

		connector = new Connector2(net);
		// getObj gives the parsed reply, or null, which is turned into an empty result below.
		obj = connector.getObj();
		
		if(obj!=null)
		{
			Debug.e(obj.toString());
			
			try
			{
				// getString throws when rcode is absent, and the catch falls through to the empty
				// return, so a reply without rcode and no reply at all look the same to
				// onPostExecute.
				return obj.getString("rcode");
			}catch(Exception e){e.printStackTrace();}
			
			
			return "";
		}
		else
			return "";
	}

	
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		if(result!=null)
			Debug.e("onPostExecute mResultString : " + result );
		
		// Only the exact string 0000 reaches App.result; null, empty and every other code go to
		// resultError, where obj may be null.
		if(result!=null && result.equals("0000"))
		{
			App.getInstance().result(net,obj);
		}
		else
		{
			App.getInstance().resultError(net,obj);
			return;
		}
		
	}
	
	/**
	 * 연결 정보 제거
	 */
	public void clear()
	{
		connector = null;
		net = null;
	}
	
	/**
	 * MultiData 형태를 NetData 에 데이터 설정 
	 */
	public void setNetData(MultiData data)
	{
		// Each case lists the parameter names for one request code in the same order as the values
		// stored in data; values are matched to names purely by index, so reordering a list
		// changes what is sent.
		int code = data.getCode();
		
		List<String> pair = new ArrayList<>();
		
		String[] key;
		
		switch(code)
		{
			
			////////////////////////////////////////////////////////////
			//  Intro & Login
			////////////////////////////////////////////////////////////
			case 1201:
				key = new String[] {
						"req_type",
						"email",
						"user_pw",
						"user_name",
						"device_id",
						"device_type",
						"device_model",
						"device_os_type",
						"device_os_version",
						"app_version",
						"app_market"
				};
				break;
			case 1202:
				key = new String[] {"req_type","user_idx"};
				break;
			case 1203:
				key = new String[] {
						"req_type",
						"email",
						"user_pw",
						"device_id",
						"device_type",
						"device_model",
						"device_os_type",
						"device_os_version",
						"app_version",
						"push_id",
						"app_market",
						"join_type",
				};
				break;				
			case 1204:
				key = new String[] {"req_type"};
				break;
			case 1205:
				key = new String[] {"req_type","email"};
				break;	
			case 1206:
				key = new String[] {"req_type","a","b","c","d","e","f","g","h","i","j","k"};
				break;
			case 1207:
				key = new String[] {
						"req_type",
						"email",
						"user_pw",
						"user_name",
						"device_id",
						"device_type",
						"device_model",
						"device_os_type",
						"device_os_version",
						"app_version",
						"app_market",
						"push_id",
						"rm_dtb_id"
				};
				break;				
			case 1101:
				key = new String[] {"req_type","user_idx"};
				break;	
			case 1102:
				key = new String[] {
						"req_type",
						"user_idx",
						"old_pw",
						"new_pw",
				};
				break;
			// 1301 and 1303 share one key list and differ only in the code sent.
			case 1301:
			case 1303:
				key = new String[] {"req_type","user_idx","album_code","coupon_type"};
				break;
			case 1302:
				key = new String[] {"req_type","user_idx","coupon_no"};
				break;
			////////////////////////////////////////////////////////////
			//  Cover
			////////////////////////////////////////////////////////////
			case 2103:
				key = new String[] {"req_type","cover_idx"};
				break;				
			////////////////////////////////////////////////////////////
			//  Album
			////////////////////////////////////////////////////////////
			case 2101:
				key = new String[] {"req_type","user_idx","album_code","photo_count","photo_print_count"};
				break;				
			case 2102:
				key = new String[] {"req_type","album_code","user_idx"};
				break;
			case 2104:
				key = new String[] {"req_type","album_idx","cover_idx"};
				break;
			case 2105:
				key = new String[] {"req_type","title","album_idx","sub_title"};
				break;
			case 2106:
				key = new String[] {"req_type","order_count","album_idx"};
				break;
			case 2109:
				key = new String[] {"req_type","user_idx","album_idx","file_count","file_type","file_length"};
				break;
			case 2110:
				key = new String[] {"req_type","user_idx","album_idx"};
				break;
			case 2111:
				key = new String[] {"req_type","user_idx","upload_status"};
				break;
			case 2113:
				key = new String[] {"req_type","search_word","search_type"};
				break;
			case 2114:
				key = new String[] {
					"req_type",
					"user_idx",
					"album_idx",
					"user_name",
					"user_phoneno",
					"user_zipcode",
					"user_address1",
					"user_address2",
					"point_cost",
					"coupon_no",
					"payment_type",
					"pg_cost",
					"package_idx",
					"order_name",
					"order_phoneno",
					"order_email"
					};
				break;
			case 2115:
				key = new String[] {
						"req_type",
						"zip_code",
						};
				break;
			case 2116:
				key = new String[] {
						"req_type",
						"user_idx",
						"album_idx",
						"user_zipcode",
						"use_point",
						"coupon_no",
						"package_idx",
						"package_cd",
						"package_settle_fg"
						};
				break;
			case 2117:
				key = new String[] {
						"req_type",
						"user_idx",
						};
				break;
			case 2118:
				key = new String[] {
						"req_type",
						"user_idx",
						"album_idx",
						"title",
						"sub_title",
						"albm_c_id",
						"ord_qutty",
						"albm_gods_amt"
						};
				break;
			case 2119:
				key = new String[] {
						"req_type",
						"user_idx",
						"album_idx"
						};
				break;
			////////////////////////////////////////////////////////////
			//  Package
			////////////////////////////////////////////////////////////
			case 2201:
				key = new String[] {
						"req_type",
						"user_idx",
						"package_code",
						"order_name",
						"order_phoneno",
						"order_email",
						"payment_type"
						};
				break;
			
			////////////////////////////////////////////////////////////
			//  Order
			////////////////////////////////////////////////////////////
			case 2301:
				key = new String[] {"req_type","order_idx","payment_type", "user_name", "goods_type"};
				break;
			case 2304:			
				key = new String[] {"req_type","user_idx"};
				break;
			case 2305:
				key = new String[] {"req_type","user_idx"};
				break;
			case 2306:
				key = new String[] {
						"req_type",
						"user_idx",
						"order_idx",
						"user_name",
						"user_phoneno",
						"user_zipcode",
						"user_address1",
						"user_address2",
						};
				break;				
			case 2308:
				key = new String[] {"req_type","user_idx","album_idx","order_idx"};
				break;
			case 2307:
				key = new String[] {
						"req_type",
						"user_idx",
						};
				break;
			case 2309:
				key = new String[] {
						"req_type",
						"user_idx",
						"album_idx",
						"order_idx"
						};
				break;
			case 2310:
				key = new String[] {
						"req_type",
						"album_idx",
						"order_idx",
						"photo_no",
						"check_innum"
						, "user_idx"
						};
				break;
			case 2311:
				key = new String[] {
						"req_type",
						"album_idx",
						"order_idx",
						"user_idx"
						};
				break;
			// The empty first name reserves index 0 for the local photo path, which the 2401
			// branch reads as a file and leaves out of the query string.
			case 2401:
				key = new String[]{
						"",
						"req_type",
						"user_idx",
						"order_idx",
						"album_idx",
						"comment",
						"file_count",
						"file_type",
						"file_length"
						};
				break;
			case 2402:
				key = new String[] {"req_type","start_row_idx","request_rows","user_idx"};
				break;
			case 3201:
				key = new String[] {"req_type","start_row_idx","request_rows","user_idx"};
				break;		
			case 3202:
				key = new String[] {"req_type","user_idx","area_cd"};
				break;
			case 3204:
				key = new String[] {"req_type","app_market","app_version"};
				break;
			case 3205:
				key = new String[] {"req_type","user_idx"};
				break;
			case 3206:
				key = new String[] {"req_type","user_idx","qna_type","question_text"};
				break;
			case 3207:
				key = new String[] {"req_type","user_idx"};
				break;
			// Unlisted codes send only req_type, so their data must hold exactly one value or the
			// size check below rejects it.
			default:
				key = new String[] {"req_type"};
				break;
		}
		
		final int keySize = key.length;
		
		// A count mismatch is only logged; no NetData is built, so execute then finds no new
		// request.
		if(data.size()!=key.length)
		{
			Debug.e("API SETDATA ERROR " + code + " " + data.size() + " " + key.length);
		}
		else if(code==2109)
		{
			// 2109 reads title.jpg from a folder named after the app on external storage; if that
			// file cannot be decoded, no request is built.
			String dir = Environment.getExternalStorageDirectory() + "/"+App.getInstance().getResources().getString(R.string.app_name);
			
			ByteArrayOutputStream fileStream = new ByteArrayOutputStream();
			
			Bitmap bitmap = BitmapFactory.decodeFile(dir + "/title.jpg");
			
			if(bitmap!=null)
			{
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileStream);
				
				if(fileStream.size()>0)
				{
					byte[] temp = fileStream.toByteArray();
					App.tempByte = temp;
					// The last key, file_length, is overwritten with the byte count of the JPEG
					// now held in App.tempByte, whatever the caller had put there.
					data.setData(keySize - 1,temp.length+"");
				}
				
				// Values are joined as key=value pairs separated by &, here without URL encoding.
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < keySize; i++) {
					
					if(i!=0)
						sb.append("&");
					
					sb.append(key[i] +"="+data.getData(i));
				}
				
				net = new NetData();
				net.setCode(2109);
				net.setData(sb.toString());
				net.setAct(data.getAct());
			}
		}
		else if(code==2401)
		{
			// 첫 번째 데이터는 사진 파일 경로
			ByteArrayOutputStream fileStream = new ByteArrayOutputStream();
			// Index 0 of data holds the file path, so decoding fails and no request is built when
			// that path is unreadable.
			Bitmap bitmap = BitmapFactory.decodeFile(data.getData(0));
			if(bitmap!=null)
			{
				
				// Any exception in this block, such as ExifInterface failing to read the file or
				// the encoder failing, is only printed, and net is not assigned.
				try {
					ExifInterface exif = new ExifInterface(data.getData(0));
					
					// A missing orientation tag yields -1; only the 90, 180 and 270 tags set a
					// rotation, so every other orientation value leaves the image unrotated.
					int exifOrientation = exif.getAttributeInt(
								                ExifInterface.TAG_ORIENTATION,
								                -1);
					
					int rotate = 0;

					if (exifOrientation != -1) {
						switch (exifOrientation) {
						case ExifInterface.ORIENTATION_ROTATE_90:
							rotate = 90;
							break;

						case ExifInterface.ORIENTATION_ROTATE_180:
							rotate = 180;
							break;

						case ExifInterface.ORIENTATION_ROTATE_270:
							rotate = 270;
							break;

						default:
							break;
						}
					}
				
					
					try{
						// 2048 이상인 경우 크기를 줄임
						if(bitmap.getWidth()>=2048){
							int setWidth = 1200;
							int setHeight = setWidth * bitmap.getHeight()/bitmap.getWidth();
							
							bitmap = Bitmap.createScaledBitmap(bitmap, setWidth, setHeight, false);
							bitmap = Bitmap.createBitmap(bitmap, 0, 0, setWidth, setHeight);
						}
						
						// Checked after the width step, so both can apply: 2048x6000 becomes
						// 1200x3515 above, then 1800*1200/3515 gives 614x1800 here.
						if(bitmap.getHeight()>=2048){
							int setHeight = 1800;
							int setWidth = setHeight * bitmap.getWidth()/bitmap.getHeight();
							
							bitmap = Bitmap.createScaledBitmap(bitmap, setWidth, setHeight, false);
							bitmap = Bitmap.createBitmap(bitmap, 0, 0, setWidth, setHeight);
						}
					}catch(OutOfMemoryError e){
						e.printStackTrace();
						return;
					}catch(Exception e){
						e.printStackTrace();
						return;
					}
					
					// Rotation comes after scaling, so the size limits apply to the unrotated
					// width and height; a 90 or 270 turn swaps them afterwards.
					if(rotate!=0 && bitmap!=null) {
						Matrix m = new Matrix();
						m.postRotate(rotate);
						bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
					}
					
					// photo Size
					bitmap.compress(Bitmap.CompressFormat.JPEG,100, fileStream);
					
					// thumbnail Size
					ByteArrayOutputStream thumbnailStream = new ByteArrayOutputStream();
					// The thumbnail comes from the already scaled and rotated bitmap, with 200
					// passed as the size to Extra.makeSquareBitmap.
					Bitmap thumbnailBitmap = Extra.makeSquareBitmap(bitmap, 200);
					thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 100, thumbnailStream);
					
					if(fileStream.size()>0)
					{
						byte[] photoBytes = fileStream.toByteArray();
						byte[] thumbnailBytes = thumbnailStream.toByteArray();
						// App.tempByte holds the photo JPEG followed directly by the thumbnail
						// JPEG; the file_length value, such as 350000|8000, gives both lengths so
						// the split point is known.
						App.tempByte = addByte(photoBytes, thumbnailBytes);
						data.setData(keySize - 1,photoBytes.length +"|"+ thumbnailBytes.length);
					}
					
					StringBuffer sb = new StringBuffer();
					// Starts at 1 so the local file path never enters the query string; each value
					// is URL-encoded as UTF-8, and the first pair has no leading &.
					for (int i = 1; i < keySize; i++) {
						
						if(i!=1)
							sb.append("&");
						
						sb.append(key[i] +"="+URLEncoder.encode(data.getData(i), "UTF-8"));
					}
					
					net = new NetData();
					net.setCode(2401);
					net.setData(sb.toString());
					net.setAct(data.getAct());
				}catch(Exception e){e.printStackTrace();}
			}
		}
		else
		{
			
			for (int i = 0; i < keySize; i++) {
				
				// -1 is the logged-out login index that PreferData keeps, so a user_idx of -1 is
				// sent as 0; every other value passes through unchanged.
				if( key[i].equals("user_idx") &&
					data.getData(i).equals("-1") )
				{
					pair.add(key[i]);
					pair.add("0");
				}else{
					pair.add(key[i]);
					pair.add(data.getData(i));
				}
			}
			
			// Plain requests travel as a flat list alternating name and value, for example
			// req_type, its value, user_idx, 0.
			net = new NetData();
			net.setCode(code);
			net.setPair(pair);
			net.setAct(data.getAct());
		}
	}
	
	/**
	 * 두 byte 배열을 순서대로 이어 붙임
	 */
	public byte[] addByte(byte[] a, byte[] b) {
		// a is copied first and b starts at index a.length: 3 bytes then 2 bytes give a 5-byte
		// array with b at indices 3 and 4.
		int len = a.length + b.length;
		byte[] c = new byte[len];
		System.arraycopy(a, 0, c, 0, a.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}
}
