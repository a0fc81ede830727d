/*
 * Reads the property on every call, so a change takes effect on the next request.
 */
package com.telnotix.config;

/**
 * Where the shop server is. The system property shop.server sets it; by default it is the stub
 * server on this machine.
 */
public class AppConfig {

    public static String getServerUrl() {
        return System.getProperty("shop.server", "http://localhost:8360/");
    }
}
