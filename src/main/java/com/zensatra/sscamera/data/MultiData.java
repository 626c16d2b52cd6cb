package com.zensatra.sscamera.data;

/**
 * API 요청 코드, 키 순서대로의 값, 응답 받을 곳
 */
public class MultiData {

	int code;
	String[] data;
	NetResult act;

	public MultiData(int code, NetResult act, String... data)
	{
		this.code = code;
		this.act = act;
		this.data = data;
	}

	public int getCode()
	{
		return code;
	}

	public int size()
	{
		return data.length;
	}

	public String getData(int index)
	{
		return data[index];
	}

	public void setData(int index, String value)
	{
		data[index] = value;
	}

	public NetResult getAct()
	{
		return act;
	}
}
