package com.zensatra.sscamera.data;

import java.util.List;

/**
 * 서버로 보낼 요청: form 쌍(key, value 순) 또는 업로드의 data 문자열
 */
public class NetData {

	int code;
	String data;
	List<String> pair;
	NetResult act;

	public int getCode()
	{
		return code;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public String getData()
	{
		return data;
	}

	public void setData(String data)
	{
		this.data = data;
	}

	public List<String> getPair()
	{
		return pair;
	}

	public void setPair(List<String> pair)
	{
		this.pair = pair;
	}

	public NetResult getAct()
	{
		return act;
	}

	public void setAct(NetResult act)
	{
		this.act = act;
	}
}
