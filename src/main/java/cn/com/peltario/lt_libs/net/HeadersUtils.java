/*
 * Builds HTTP header maps for signed gateway requests. Every builder stamps Appid, a millisecond
 * Timestamp, a Nonce and a Sequence. Each one then takes a random key, either generated here by
 * putRandomKey or supplied by the caller. It joins those values with the serialized params in
 * getWaitSignStr, signs the result with the url's private key into Signature, and ends with
 * upgradeState read from shared preferences. Only the three builders that set Version also add a
 * Token header, encrypted with the key's plain text. The variants that take a headMap and key fill
 * the caller's map and add no Random or RandomMing header themselves.
 */
package cn.com.peltario.lt_libs.net;

import android.text.TextUtils;

import cn.com.peltario.base.TheApp;
import cn.com.peltario.commutils.DES3Utils;
import cn.com.peltario.commutils.RandomKeyBean;
import cn.com.peltario.commutils.SignUtils;
import cn.com.peltario.lt_libs.aesrsa.util.RSA;
import cn.com.peltario.lt_libs.net.data_verify.Identification;
import cn.com.peltario.util.HashmapToJson;
import cn.com.peltario.util.LogUtils;
import cn.com.peltario.util.RandomUtils;

import com.ugiant.util.AbSharedUtil;

import java.util.HashMap;

public class HeadersUtils {

	/**
	 * Creates a fresh map with Version 1.0 and generates its own key, so each call sends a new
	 * Random value and signs with it.
	 */
	public static HashMap<String,String> builderHeader(String url,HashMap<String,String> params){
		HashMap<String, String> headMap = new HashMap<>();
		//公共头部信息
		headMap.put("Content-Type","application/json");
		headMap.put("Version", "1.0");
		headMap.put("Appid",  Identification.getAppid(url));
		String sequence = RandomUtils.getSequence();
		headMap.put("Sequence", sequence);
		//封装
		String stamp = System.currentTimeMillis()+"";
		String random = RandomUtils.getRandomString(16);
		headMap.put("Timestamp",stamp);
		headMap.put("Nonce", random);

		// Must run before the Token step, which encrypts with key.getMingText(), and before
		// signing, which embeds key.getMiText() as the Random value.
		RandomKeyBean key = putRandomKey(url, headMap);

		int memberId = AbSharedUtil.getInt(TheApp.instance, "memberId");
		String tokenkey = AbSharedUtil.getString(TheApp.instance, "token");
		// Joins member id and stored token with a comma, e.g. id 42 and token "abc" give "42,abc";
		// if the stored token is null, Java concatenation yields "42,null".
		String token = memberId + "," + tokenkey;
		String encryptToken = "";
		// If 3DES encryption throws, the trace is printed and Token is still put, as an empty
		// string.
		try {
			encryptToken = DES3Utils.encryptThreeDESECB(token, key.getMingText());
		} catch (Exception e) {
			e.printStackTrace();
		}
		headMap.put("Token", encryptToken);
		String signInfo = "";
		// Urls under the two gateway prefixes checked here serialize params with
		// hashToJsonStringWithSort, all others with hashToJson; the choice changes the message
		// text inside the signed string.
		if(url.startsWith("https://ssl2.gateway.example/uat_api_gateway/memberapi")||url.startsWith("https://ssl2.gateway.example/uat_api_gateway/ewallet")) {
			signInfo = HashmapToJson.hashToJsonStringWithSort(params);
		}else {
			signInfo = HashmapToJson.hashToJson(params);
		}
		// The nonce and timestamp passed here are the same values already stored in the Nonce and
		// Timestamp headers, so headers and signed text stay consistent.
		String waitSignStr = getWaitSignStr(url, signInfo,random,stamp,sequence,key.getMiText());
		String sign = SignUtils.sign(waitSignStr, Identification.getPrivateKeyString(url));
		headMap.put("Signature", sign);
		String upgradeState = AbSharedUtil.getString(TheApp.instance, "upgradeState");
		// Null or empty preference values become "", so the upgradeState header is always present
		// with a non-null value.
		upgradeState = (upgradeState==null||upgradeState.length()==0)?"":upgradeState;
		headMap.put("upgradeState",upgradeState);
		return headMap;
	}

	/**
	 * Same steps as builderHeader, but it writes into the caller's map, stamps Version 2.0 and
	 * uses the supplied key instead of calling putRandomKey. The same map object it received is
	 * returned.
	 */
	public static HashMap<String,String> builderHeader2(HashMap<String,String> headMap,String url,HashMap<String,String> params,RandomKeyBean key){
		//公共头部信息
		headMap.put("Content-Type","application/json");
		headMap.put("Version", "2.0");
		headMap.put("Appid",  Identification.getAppid(url));
		String sequence = RandomUtils.getSequence();
		headMap.put("Sequence", sequence);
		//封装
		String stamp = System.currentTimeMillis()+"";
		String random = RandomUtils.getRandomString(16);
		headMap.put("Timestamp",stamp);
		headMap.put("Nonce", random);

		int memberId = AbSharedUtil.getInt(TheApp.instance, "memberId");
		String tokenkey = AbSharedUtil.getString(TheApp.instance, "token");
		String token = memberId + "," + tokenkey;
		String encryptToken = "";
		try {
			encryptToken = DES3Utils.encryptThreeDESECB(token, key.getMingText());
		} catch (Exception e) {
			e.printStackTrace();
		}
		headMap.put("Token", encryptToken);
		String signInfo = "";
		if(url.startsWith("https://ssl2.gateway.example/uat_api_gateway/memberapi")||url.startsWith("https://ssl2.gateway.example/uat_api_gateway/ewallet")) {
			signInfo = HashmapToJson.hashToJsonStringWithSort(params);
		}else {
			signInfo = HashmapToJson.hashToJson(params);
		}
		String waitSignStr = getWaitSignStr(url, signInfo,random,stamp,sequence,key.getMiText());
		String sign = SignUtils.sign(waitSignStr, Identification.getPrivateKeyString(url));
		headMap.put("Signature", sign);
		String upgradeState = AbSharedUtil.getString(TheApp.instance, "upgradeState");
		upgradeState = (upgradeState==null||upgradeState.length()==0)?"":upgradeState;
		headMap.put("upgradeState",upgradeState);
		return headMap;
	}
	/**
	 * Version 1.0 counterpart of builderHeader2 that fills the caller's map and returns nothing. A
	 * null key is swallowed by the catch at the token step but then throws when key.getMiText() is
	 * read for signing.
	 */
	public static void builderHeaderByRandomKey(HashMap<String,String> headMap,String url,HashMap<String,String> params,RandomKeyBean key){
		//公共头部信息
		headMap.put("Content-Type","application/json");
		headMap.put("Version", "1.0");
		headMap.put("Appid",  Identification.getAppid(url));
		String sequence = RandomUtils.getSequence();
		headMap.put("Sequence", sequence);
		//封装
		String stamp = System.currentTimeMillis()+"";
		String random = RandomUtils.getRandomString(16);
		headMap.put("Timestamp",stamp);
		headMap.put("Nonce", random);

		int memberId = AbSharedUtil.getInt(TheApp.instance, "memberId");
		String tokenkey = AbSharedUtil.getString(TheApp.instance, "token");
		String token = memberId + "," + tokenkey;
		String encryptToken = "";
		try {
			encryptToken = DES3Utils.encryptThreeDESECB(token, key.getMingText());
		} catch (Exception e) {
			e.printStackTrace();
		}
		headMap.put("Token", encryptToken);
		String signInfo = "";
		if(url.startsWith("https://ssl2.gateway.example/uat_api_gateway/memberapi")||url.startsWith("https://ssl2.gateway.example/uat_api_gateway/ewallet")) {
			signInfo = HashmapToJson.hashToJsonStringWithSort(params);
		}else {
			signInfo = HashmapToJson.hashToJson(params);
		}
		String waitSignStr = getWaitSignStr(url, signInfo,random,stamp,sequence,key.getMiText());
		String sign = SignUtils.sign(waitSignStr, Identification.getPrivateKeyString(url));
		headMap.put("Signature", sign);
		String upgradeState = AbSharedUtil.getString(TheApp.instance, "upgradeState");
		upgradeState = (upgradeState==null||upgradeState.length()==0)?"":upgradeState;
		headMap.put("upgradeState",upgradeState);
	}



	/**
	 * JSON builder without Version or Token headers: it generates its own key and signs only the
	 * params, nonce, timestamp, sequence and the key's encrypted text.
	 */
	public static HashMap<String, String> builderHeaderForBankCardList(String url,HashMap<String,String> params) {
		HashMap<String,String> headMap =  new HashMap<>();
		headMap.put("Content-Type", "application/json");
		headMap.put("Appid", Identification.getAppid(url));
		String timestamp =System.currentTimeMillis()+"";
		String nonce = RandomUtils.getRandomString(16);
		headMap.put("Timestamp", timestamp);
		headMap.put("Nonce", nonce);
		String sequence = RandomUtils.getSequence();
		headMap.put("Sequence", sequence);
		RandomKeyBean key = putRandomKey(url, headMap);
		String signStr = "";
		// The serializer is chosen inline: hashToJsonStringWithSort for the two gateway prefixes,
		// hastToJsonSort otherwise, which differs from builderHeader's hashToJson fallback.
		signStr = getWaitSignStr(url,(url.startsWith("https://ssl2.gateway.example/uat_api_gateway/memberapi")||url.startsWith("https://ssl2.gateway.example/uat_api_gateway/ewallet")) ? HashmapToJson.hashToJsonStringWithSort(params):HashmapToJson.hastToJsonSort(params),nonce,timestamp,sequence,key.getMiText());
		LogUtils.loa_d("signInfo", signStr );
		String sign = SignUtils.sign(signStr , Identification.getPrivateKeyString(url));
		headMap.put("Signature", sign);
		String upgradeState =AbSharedUtil.getString(TheApp.instance, "upgradeState");
		upgradeState = (upgradeState==null||upgradeState.length()==0)?"":upgradeState;
		headMap.put("upgradeState", upgradeState);
		return  headMap;
	}

	/**
	 * Caller-map, caller-key form of builderHeaderForBankCardList. It adds no Random header and
	 * returns the same map it received.
	 */
	public static HashMap<String, String> builderHeaderForBankCardListByRandomKey(HashMap<String, String> headMap, String url, HashMap<String, String> params,RandomKeyBean key) {
		headMap.put("Content-Type", "application/json");
		headMap.put("Appid", Identification.getAppid(url));
		String timestamp =System.currentTimeMillis()+"";
		String nonce = RandomUtils.getRandomString(16);
		headMap.put("Timestamp", timestamp);
		headMap.put("Nonce", nonce);
		String sequence = RandomUtils.getSequence();
		headMap.put("Sequence", sequence);
		String signStr = "";
		signStr = getWaitSignStr(url,(url.startsWith("https://ssl2.gateway.example/uat_api_gateway/memberapi")||url.startsWith("https://ssl2.gateway.example/uat_api_gateway/ewallet"))? HashmapToJson.hashToJsonStringWithSort(params):HashmapToJson.hastToJsonSort(params),nonce,timestamp,sequence,key.getMiText());
		LogUtils.loa_d("signInfo", signStr );
		String sign = SignUtils.sign(signStr , Identification.getPrivateKeyString(url));
		headMap.put("Signature", sign);
		String upgradeState =AbSharedUtil.getString(TheApp.instance, "upgradeState");
		upgradeState = (upgradeState==null||upgradeState.length()==0)?"":upgradeState;
		headMap.put("upgradeState", upgradeState);
		return  headMap;
	}
	/**
	 * 构建表单提交请求的头部信息
	 */
	public static HashMap<String, String> builderHeadersForCodeCheck(String url, HashMap<String, String> params) {
		// Same flow as builderHeaderForBankCardList except that Content-Type is form-urlencoded.
		// The params are only serialized into the signed string here, and the request body is not
		// built by this method.
		HashMap<String,String> headMap =  new HashMap<>();
		headMap.put("Content-Type", "application/x-www-form-urlencoded");
		headMap.put("Appid", Identification.getAppid(url));
		String timestamp =System.currentTimeMillis()+"";
		String nonce = RandomUtils.getRandomString(16);
		headMap.put("Timestamp", timestamp);
		headMap.put("Nonce", nonce);
		String sequence = RandomUtils.getSequence();
		headMap.put("Sequence", sequence);
		RandomKeyBean key = putRandomKey(url, headMap);
		String signStr = "";
		signStr = getWaitSignStr(url,(url.startsWith("https://ssl2.gateway.example/uat_api_gateway/memberapi")||url.startsWith("https://ssl2.gateway.example/uat_api_gateway/ewallet")) ? HashmapToJson.hashToJsonStringWithSort(params):HashmapToJson.hastToJsonSort(params),nonce,timestamp,sequence,key.getMiText());
		LogUtils.loa_d("signInfo", signStr );
		String sign = SignUtils.sign(signStr , Identification.getPrivateKeyString(url));
		headMap.put("Signature", sign);
		String upgradeState =AbSharedUtil.getString(TheApp.instance, "upgradeState");
		upgradeState = (upgradeState==null||upgradeState.length()==0)?"":upgradeState;
		headMap.put("upgradeState", upgradeState);
		return  headMap;
	}
	/**
	 * Caller-map, caller-key form of builderHeadersForCodeCheck; it returns nothing because the
	 * map is filled in place.
	 */
	public static void builderHeadersByKey(HashMap<String, String> headMap, String url, HashMap<String, String> params,RandomKeyBean key) {
		headMap.put("Content-Type", "application/x-www-form-urlencoded");
		headMap.put("Appid", Identification.getAppid(url));
		String timestamp =System.currentTimeMillis()+"";
		String nonce = RandomUtils.getRandomString(16);
		headMap.put("Timestamp", timestamp);
		headMap.put("Nonce", nonce);
		String sequence = RandomUtils.getSequence();
		headMap.put("Sequence", sequence);
		String signStr = "";
		signStr = getWaitSignStr(url,(url.startsWith("https://ssl2.gateway.example/uat_api_gateway/memberapi")||url.startsWith("https://ssl2.gateway.example/uat_api_gateway/ewallet"))? HashmapToJson.hashToJsonStringWithSort(params):HashmapToJson.hastToJsonSort(params),nonce,timestamp,sequence,key.getMiText());
		LogUtils.loa_d("signInfo", signStr );
		String sign = SignUtils.sign(signStr , Identification.getPrivateKeyString(url));
		headMap.put("Signature", sign);
		String upgradeState =AbSharedUtil.getString(TheApp.instance, "upgradeState");
		upgradeState = (upgradeState==null||upgradeState.length()==0)?"":upgradeState;
		headMap.put("upgradeState", upgradeState);

	}
	/**
	 * Form-urlencoded builder that serializes params with hashToJsonStringWithSort for every url
	 * and sends no Version or Token header.
	 */
	public static HashMap<String,String> builderHeaderForJsonIsString(String url,HashMap<String,String> params){
		HashMap<String, String> headMap = new HashMap<>();
		//公共头部信息
		headMap.put("Content-Type","application/x-www-form-urlencoded");
		headMap.put("Appid",  Identification.getAppid(url));
		String stamp = System.currentTimeMillis()+"";
		String nonce = RandomUtils.getRandomString(16);
		headMap.put("Timestamp",stamp);
		headMap.put("Nonce", nonce);
		String sequence = RandomUtils.getSequence();
		headMap.put("Sequence", sequence);

		// Read before the key is generated but stored only after Signature; the value never enters
		// the signed string.
		String upgradeState =AbSharedUtil.getString(TheApp.instance, "upgradeState");
		upgradeState = (upgradeState==null||upgradeState.length()==0)?"":upgradeState;

		RandomKeyBean key = putRandomKey(url, headMap);
		String signInfo = HashmapToJson.hashToJsonStringWithSort(params);
		String waitSignStr = getWaitSignStr(url, signInfo,nonce,stamp,sequence,key.getMiText());
		LogUtils.loa_d("signInfo", waitSignStr );
		String sign = SignUtils.sign(waitSignStr, Identification.getPrivateKeyString(url));
		headMap.put("Signature", sign);
		headMap.put("upgradeState",upgradeState);
		return headMap;
	}
	/**
	 * Caller-map, caller-key form of builderHeaderForJsonIsString, also signing with
	 * hashToJsonStringWithSort for every url.
	 */
	public static void builderHeaderForJsonIsStringByRandom(HashMap<String,String> headMap,String url,HashMap<String,String> params,RandomKeyBean key){
		//公共头部信息
		headMap.put("Content-Type","application/x-www-form-urlencoded");
		headMap.put("Appid",  Identification.getAppid(url));
		String stamp = System.currentTimeMillis()+"";
		String nonce = RandomUtils.getRandomString(16);
		headMap.put("Timestamp",stamp);
		headMap.put("Nonce", nonce);
		String sequence = RandomUtils.getSequence();
		headMap.put("Sequence", sequence);
		String signInfo = HashmapToJson.hashToJsonStringWithSort(params);
		String waitSignStr = getWaitSignStr(url, signInfo,nonce,stamp,sequence,key.getMiText());
		LogUtils.loa_d("signInfo", waitSignStr );
		String sign = SignUtils.sign(waitSignStr, Identification.getPrivateKeyString(url));
		headMap.put("Signature", sign);
		String upgradeState =AbSharedUtil.getString(TheApp.instance, "upgradeState");
		upgradeState = (upgradeState==null||upgradeState.length()==0)?"":upgradeState;
		headMap.put("upgradeState",upgradeState);
	}

	/**
	 * Joins six key=value pairs in a fixed order with &, capitalizing Sequence and Random and
	 * appending values unescaped. For example, appid A, message {}, nonce n1, timestamp 1234,
	 * sequence s1 and random r1 give
	 * appid=A&message={}&nonce=n1&timestamp=1234&Sequence=s1&Random=r1. Appid is looked up again
	 * from url instead of read from the headers, and a null argument appears as the text null.
	 */
	public final static String getWaitSignStr(String url,String message, String nonce, String timestamp, String sequence,String random) {
		StringBuilder builder = new StringBuilder();
		builder.append("appid").append("=").append(Identification.getAppid(url)).append("&")
				.append("message").append("=").append(message).append("&")
				.append("nonce").append("=").append(nonce).append("&")
				.append("timestamp").append("=").append(timestamp).append("&")
				.append("Sequence").append("=").append(sequence).append("&")
				.append("Random").append("=").append(random);

		return builder.toString();
	}

	// 生成随机密钥, 用RSA公钥加密后放入请求头
	public final static RandomKeyBean putRandomKey(String url,HashMap<String, String> mapHeader) {
		// A 24-character random key, passed as the bean's first value and also sent as RandomMing
		// when encryption succeeds.
		String Mingin = RandomUtils.getRandomString(24);
		String random = null;
		try {
			random = RSA.encrypt(Mingin,Identification.getPublicKeyString(url));
			LogUtils.loa_d("encrypt", "原生密码:" + random);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.loa_d("encrypt", "加密出错");
		}
		// If RSA encryption throws, random stays null, neither header is added, and the bean is
		// still returned holding null; an empty result is skipped the same way.
		if(!TextUtils.isEmpty(random)) {
			mapHeader.put("Random", random);
			mapHeader.put("RandomMing", Mingin);
		}
		return new RandomKeyBean(Mingin,random);
	}
}
