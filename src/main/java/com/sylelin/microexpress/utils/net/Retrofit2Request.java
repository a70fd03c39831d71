/*
 * Builds signed form requests for the express-tracking service and sends them asynchronously
 * through a Retrofit interface. Each call serialises its business fields to a JSON string.
 * getParams wraps that string with the business id, request type, data type and a signature
 * computed over the exact same string, and enqueue delivers the reply to the caller's Callback.
 * The instance is created lazily and the base URL is read only then, so changing the system
 * property afterwards has no effect.
 */
package com.sylelin.microexpress.utils.net;

import android.util.Base64;

import com.google.gson.Gson;
import com.sylelin.microexpress.api.MicroExpressApi;
import com.sylelin.microexpress.entity.DistinguishResult;
import com.sylelin.microexpress.entity.TrackResult;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 快递鸟接口的Retrofit2请求（单例）。基地址默认为MicroExpressApi.KDINIAO_BASE_URL，
 * JVM系统属性kdniao.base.url可指向其他地址。
 */
public class Retrofit2Request {
    private static final String REQUEST_TYPE_DISTINGUISH = "2002"; // 单号识别
    private static final String REQUEST_TYPE_TRACK = "1002"; // 即时查询
    private static final String DATA_TYPE_JSON = "2";
    private static final String CHARSET = "UTF-8";

    private static Retrofit2Request sInstance;
    private KuaidiniaoApi mKuaidiniaoApi;
    /**
     * Serialises the request maps and is reused for every request.
     */
    private Gson mGson = new Gson();

    private Retrofit2Request() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("kdniao.base.url", MicroExpressApi.KDINIAO_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mKuaidiniaoApi = retrofit.create(KuaidiniaoApi.class);
    }

    /**
     * synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized Retrofit2Request getInstance() {
        if (sInstance == null) {
            sInstance = new Retrofit2Request();
        }
        return sInstance;
    }

    /**
     * 根据单号识别物流公司
     */
    public void distinguishGsonRequest(String number, Callback<DistinguishResult> callback) {
        // LinkedHashMap keeps insertion order, so the JSON field order is fixed. The signature
        // covers this exact string, and the same string is sent as RequestData.
        Map<String, String> requestData = new LinkedHashMap<>();
        requestData.put("LogisticCode", number);
        mKuaidiniaoApi.getDistinguishJson(getParams(mGson.toJson(requestData), REQUEST_TYPE_DISTINGUISH))
                .enqueue(callback);
    }

    /**
     * 根据物流公司编码和单号查询物流轨迹
     */
    public void trackGsonRequest(String shipperCode, String number, Callback<TrackResult> callback) {
        Map<String, String> requestData = new LinkedHashMap<>();
        // OrderCode is always sent as an empty string alongside the shipper code and number.
        requestData.put("OrderCode", "");
        requestData.put("ShipperCode", shipperCode);
        requestData.put("LogisticCode", number);
        mKuaidiniaoApi.getTrackJson(getParams(mGson.toJson(requestData), REQUEST_TYPE_TRACK))
                .enqueue(callback);
    }

    /**
     * 系统级参数。各值保持原文，表单编码由Retrofit的@FieldMap完成。
     */
    private Map<String, String> getParams(String requestData, String requestType) {
        // A plain HashMap is enough here, because form field order does not enter the signature,
        // which covers only RequestData.
        Map<String, String> params = new HashMap<>();
        params.put("RequestData", requestData);
        params.put("EBusinessID", MicroExpressApi.EBUSINESS_ID);
        params.put("RequestType", requestType);
        params.put("DataSign", getDataSign(requestData, MicroExpressApi.APP_KEY));
        params.put("DataType", DATA_TYPE_JSON);
        return params;
    }

    /**
     * 签名：RequestData与AppKey拼接后取MD5（小写十六进制），再做Base64
     */
    public static String getDataSign(String requestData, String appKey) {
        try {
            // Bytes are taken as UTF-8, so non-ASCII data gives the same digest on every device.
            byte[] digest = MessageDigest.getInstance("MD5").digest((requestData + appKey).getBytes(CHARSET));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff stops negative bytes from sign-extending, and %02x pads to two
                // lowercase digits, so the 16-byte digest always becomes 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            // NO_WRAP keeps the Base64 output on one line, without the line breaks the default
            // flags add.
            return Base64.encodeToString(hex.toString().getBytes(CHARSET), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 are always available on the platform, so this is not expected; it is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
