/*
 * Builds the parts of a request signature. buildQuery joins parameters into a query string, hash
 * takes its SHA-256 hex digest, and sign takes the MD5 of a text in uppercase hex. Both digests go
 * through one helper, which reads the text as UTF-8.
 */
package com.zj.zjdsp.core.utils;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数串 buildQuery，摘要 hash，签名 sign
 */
public class SignUtils {

    /**
     * 拼接为 k1=v1&amp;k2=v2（值按 UTF-8 编码，null 为空串）
     *
     * @param sort      按参数名排序
     * @param skipEmpty 跳过空值
     */
    public static String buildQuery(Map<String, String> params, boolean sort, boolean skipEmpty) {
        StringBuilder sb = new StringBuilder();
        try {
            // Sorting copies the map into a TreeMap, ordered by the natural String order of the
            // keys. Without sorting, the map's own iteration order is used.
            for (Map.Entry<String, String> entry : (sort ? new TreeMap<>(params) : params).entrySet()) {
                // With skipEmpty, null and "" values are both dropped. Without it, {a=null, b=2}
                // gives a=&b=2.
                if (skipEmpty && TextUtils.isEmpty(entry.getValue())) continue;
                if (sb.length() > 0) sb.append('&');
                String value = entry.getValue() == null ? "" : entry.getValue();
                // Only the values are URL-encoded; keys are appended as they are.
                sb.append(entry.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (Exception e) {
            // A failure ends the loop, and the query built so far is returned.
            e.printStackTrace();
        }
        return sb.toString();
    }

    /** SHA-256，小写十六进制 */
    public static String hash(String text) {
        return digest("SHA-256", text);
    }

    /** MD5，大写十六进制 */
    public static String sign(String hash) {
        return digest("MD5", hash).toUpperCase();
    }

    private static String digest(String algorithm, String text) {
        StringBuilder sb = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"))) {
                // %02x turns each byte, negative ones included, into two lowercase hex digits, so
                // SHA-256 gives 64 characters and MD5 gives 32.
                sb.append(String.format("%02x", b));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
