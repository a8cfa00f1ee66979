package com.peltalix.duolasonghuo.api;

import com.peltalix.duolasonghuo.base.MyApplication;

/**
 * The server's addresses.
 */
public class ApiUrls {

    public static final String BASE_URL = "https://api.shop.example/";

    /** A web page is loaded outside the request queue, so it names the configured server itself. */
    public static final String LEGAL_STATEMENT_URL = base() + "legal/statement";

    /**
     * Runs once, when the class loads, so a server set later does not change LEGAL_STATEMENT_URL.
     */
    private static String base() {
        String server = System.getProperty(MyApplication.SERVER_SETTING);
        // A configured server gets "/" appended before the path.
        return server == null || server.isEmpty() ? BASE_URL : server + "/";
    }
}
