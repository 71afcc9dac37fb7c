/*
 * Declares the transport calls the network layer uses: get, synGet and four post overloads, each
 * taking a url, a header map and a callback, plus an optional JSON string or parameter map.
 */
package cn.com.peltario.lt_libs.net;

import java.util.HashMap;

public interface HttpRequest {
	void get(String url, HashMap<String, String> headMap, ICallback mICallback);
	void synGet(String url, HashMap<String, String> headMap, ICallback mICallback);
	void post(String url, HashMap<String, String> headMap, ICallback mICallback);
	void post(String url, HashMap<String, String> headMap, String json, ICallback mICallback);
	void post(String url, HashMap<String, String> headMap, HashMap<String, String> hashMap, ICallback mICallback);
	/**
	 * Adds a flag telling the implementation whether to stringify the parameter map.
	 */
	void post(String url, HashMap<String, String> headMap, HashMap<String, String> hashMap, boolean isStringifyParams, ICallback mICallback);
}
