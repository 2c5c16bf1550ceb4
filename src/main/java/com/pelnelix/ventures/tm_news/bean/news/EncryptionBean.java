package com.pelnelix.ventures.tm_news.bean.news;

/**
 * The encoded form of one request, as EncryptInterceptor sends it: param, sign and timestamp.
 */
public class EncryptionBean {

    private String param;
    private String sign;
    private String timestamp;

    public EncryptionBean(String param, String sign, String timestamp) {
        this.param = param;
        this.sign = sign;
        this.timestamp = timestamp;
    }

    public String getParam() {
        return param;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
