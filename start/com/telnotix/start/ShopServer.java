/*
 * Runs the Python shop server as a child process and publishes its address as the shop.server
 * system property; stop ends the process.
 */
package com.telnotix.start;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Starts the stub shop server (stubs/shop_server.py) on a free port and points the app at it.
 */
public class ShopServer {

    private static Process process;

    /** A fresh server, with the shipped data and nothing that earlier requests changed. */
    public static void start() throws IOException, InterruptedException {
        // Ends any earlier process first, so two servers never run at once.
        stop();
        process = new ProcessBuilder("python3", "stubs/shop_server.py", "0").redirectErrorStream(true).start();
        // Port 0 lets the server pick a free port; its first output line must carry the address,
        // and as errors share that stream, a startup error shows in the exception.
        String line = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8")).readLine();
        if (line == null || !line.contains("http")) {
            throw new IOException("the stub shop server did not start: " + line);
        }
        System.setProperty("shop.server", line.substring(line.indexOf("http")));
    }

    public static void stop() throws InterruptedException {
        if (process != null) {
            process.destroy();
            process.waitFor();
            process = null;
        }
    }
}
