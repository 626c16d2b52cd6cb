package com.zensatra.sscamera.data;

import org.json.JSONObject;

/**
 * API 응답을 받는 곳 (요청한 화면이 구현)
 */
public interface NetResult {

	void result(NetData net, JSONObject obj);

	void resultError(NetData net, JSONObject obj);
}
