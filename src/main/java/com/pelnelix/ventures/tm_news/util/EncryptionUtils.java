package com.pelnelix.ventures.tm_news.util;

import com.pelnelix.ventures.tm_news.bean.news.EncryptionBean;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public class EncryptionUtils {

    /**
     * param is the Base64 of the UTF-8 JSON, timestamp the time in epoch seconds, and sign the MD5
     * (lower-case hex) of param followed by timestamp, so the server can decode param and check it.
     */
    public static EncryptionBean encrypt(String json) {
        String param = Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        return new EncryptionBean(param, md5(param + timestamp), timestamp);
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
