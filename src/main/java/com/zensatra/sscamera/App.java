package com.zensatra.sscamera;

import android.app.Application;

import com.zensatra.sscamera.data.NetData;
import com.zensatra.sscamera.util.Debug;

import org.json.JSONObject;

public class App extends Application {

	private static App app;

	/** 업로드할 파일 데이터 (NetTask 가 채우고 Connector2 가 보냄) */
	public static byte[] tempByte;

	/**
	 * 실행 중인 App
	 */
	public static App getInstance()
	{
		return app;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
	}

	/**
	 * 정상 응답(rcode 0000)을 요청한 곳에 전달
	 */
	public void result(NetData net, JSONObject obj)
	{
		net.getAct().result(net, obj);
	}

	/**
	 * 오류 응답을 요청한 곳에 전달 (요청이 없으면 로그만 남김)
	 */
	public void resultError(NetData net, JSONObject obj)
	{
		if(net==null)
		{
			Debug.e("resultError : no request");
			return;
		}
		
		net.getAct().resultError(net, obj);
	}
}
