/*
 * Turns a parameter map into the signed request body. Sorting by key makes the body, and so the
 * signature, the same for any map order. Keys and values are URL-encoded before signing.
 */
package com.sdk.douyou.util.net;

import com.sdk.douyou.Constant;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the signed request body: the parameters sorted by key, URL-encoded, then
 * "&sign=" + MD5(body + Constant.BaleKey) in lower-case hex.
 */
public class DouYouHttpUtil {
    public static String getBody(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts by key without changing the caller's map.
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null key or value is encoded as an empty string.
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        // E.g. {b=2, a="x y"} gives "a=x+y&b=2&sign=" followed by the MD5 of that text plus the
        // key. An empty map gives "&sign=" followed by the MD5 of the key alone.
        return sb + "&sign=" + md5(sb + Constant.BaleKey);
    }

    private static String encode(String s) {
        try {
            // URLEncoder turns a space into "+" and non-ASCII characters into UTF-8 percent codes.
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            // The signum 1 makes the digest positive, and %032x pads leading zeros so the hex is
            // always 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
