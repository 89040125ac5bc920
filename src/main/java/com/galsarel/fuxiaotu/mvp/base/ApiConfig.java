package com.galsarel.fuxiaotu.mvp.base;

/**
 * The server addresses. They come from settings, never from code: the system property
 * "fuxiaotu.baseUrl" (default: the backend stand-in on this machine's loopback), and
 * "fuxiaotu.payUrl" / "fuxiaotu.payServiceUrl" for the two pay services (default: the base address).
 * Whoever starts the backend points the app at it with setBaseUrl.
 */
public class ApiConfig {
    public static String BASE_URL;
    public static String PAY_URL;
    public static String PAY_SERVICE_URL;

    static {
        setBaseUrl(System.getProperty("fuxiaotu.baseUrl", "http://127.0.0.1:18080"));
    }

    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
        PAY_URL = System.getProperty("fuxiaotu.payUrl", baseUrl);
        PAY_SERVICE_URL = System.getProperty("fuxiaotu.payServiceUrl", baseUrl);
    }
}
