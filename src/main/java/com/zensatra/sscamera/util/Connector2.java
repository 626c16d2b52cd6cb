package com.zensatra.sscamera.util;

import com.zensatra.sscamera.App;
import com.zensatra.sscamera.R;
import com.zensatra.sscamera.data.NetData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class Connector2 {

	JSONObject obj;

	/**
	 * API 서버에 요청을 보내고 JSON 응답을 받음
	 * pair 가 있으면 form POST, 없으면(업로드) data 를 주소에 붙이고 App.tempByte 를 본문으로 보냄
	 */
	public Connector2(NetData net)
	{
		HttpURLConnection con = null;
		
		try
		{
			URL url = new URL(App.getInstance().getString(R.string.api_url));
			byte[] body;
			String type;
			
			List<String> pair = net.getPair();
			if(pair!=null)
			{
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i + 1 < pair.size(); i += 2) {
					
					if(i!=0)
						sb.append("&");
					
					sb.append(URLEncoder.encode(pair.get(i), "UTF-8") + "=" + URLEncoder.encode(pair.get(i + 1), "UTF-8"));
				}
				body = sb.toString().getBytes("UTF-8");
				type = "application/x-www-form-urlencoded";
			}
			else
			{
				url = new URL(url + "?" + net.getData());
				body = App.tempByte;
				type = "application/octet-stream";
			}
			
			con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(30000);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", type);
			con.setDoOutput(true);
			con.setFixedLengthStreamingMode(body.length);
			
			OutputStream out = con.getOutputStream();
			out.write(body);
			out.close();
			
			InputStream in = con.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1; )
				answer.write(buf, 0, n);
			in.close();
			
			obj = new JSONObject(answer.toString("UTF-8"));
		}catch(Exception e){
			Debug.e("Connector2 " + e);
		}finally{
			if(con!=null)
				con.disconnect();
		}
	}

	/**
	 * JSON 응답 (없으면 null)
	 */
	public JSONObject getObj()
	{
		return obj;
	}
}
