package com.pelnelix.ventures.config;

/**
 * Where the news server is. The start and the tests set the system property tm.base.url to
 * scheme://host:port with no trailing slash, as the code appends paths to it.
 */
public class TMServerConfig {
    public static final String BASE_URL = System.getProperty("tm.base.url", "http://127.0.0.1:8080");
}
