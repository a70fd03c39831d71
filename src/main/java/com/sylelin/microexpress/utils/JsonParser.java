/*
 * Extracts plain text from a JSON dictation result by taking the top candidate word of each
 * segment, in order.
 */
package com.sylelin.microexpress.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析讯飞听写结果
 */
public class JsonParser {

    /**
     * 拼接每个"ws"中第一个"cw"的"w"；格式有误时返回已读到的部分
     */
    public static String parseIatResult(String json) {
        StringBuilder result = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // A missing key or an empty cw array throws JSONException and ends the loop, but
                // words appended before it are still returned. Bad JSON at the top level gives an
                // empty string.
                JSONObject candidate = words.getJSONObject(i).getJSONArray("cw").getJSONObject(0);
                result.append(candidate.getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
