package com.pelnelix.ventures.inf;

import android.content.Context;

import javax.net.ssl.SSLSocketFactory;

/**
 * TLS for the news server: the platform's socket factory, which trusts the system certificates.
 */
public class SSLHelper {
    public static SSLSocketFactory getSSLSocketFactory(Context context) {
        return (SSLSocketFactory) SSLSocketFactory.getDefault();
    }
}
