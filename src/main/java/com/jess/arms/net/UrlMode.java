package com.jess.arms.net;

/**
 * The server environment the app talks to: "official", "pre", "beta", "test" or "dev".
 */
public class UrlMode {
    public static String defaultMode = "official";
}
