/*
 * Launches stubs/server/AiServer.java as a separate java process on a free local port. It waits
 * until that process answers HTTP, then writes the process's address into the properties the app
 * reads.
 */
package com.gardatix.aichat;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

/**
 * Starts the stand-in AI server of stubs/server once per test JVM and points the app's settings
 * (api.base.url, translate.base.url) at it.
 */
public final class AiServerRule {

    /**
     * Stays null until the first start. Because start() is synchronized and returns this value
     * early, only one server is launched per JVM.
     */
    private static String baseUrl;

    private AiServerRule() {
    }

    public static synchronized String start() throws Exception {
        if (baseUrl != null) {
            return baseUrl;
        }
        int port;
        // Port 0 makes the OS choose a free port. The socket is closed so the child process can
        // bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process process = new ProcessBuilder(java, "stubs/server/AiServer.java", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File("target/ai-server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        String url = "http://127.0.0.1:" + port + "/";
        // Polls at most 300 times with 100 ms pauses, about 30 seconds. If the server never
        // answers, the properties are still set.
        for (int i = 0; i < 300 && !isUp(url); i++) {
            Thread.sleep(100);
        }
        System.setProperty("api.base.url", url);
        System.setProperty("translate.base.url", "http://127.0.0.1:" + port);
        baseUrl = url;
        return url;
    }

    private static boolean isUp(String url) {
        try {
            // Any HTTP response, even an error status, counts as up. Only an IOException such as a
            // refused connection means not yet.
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "translate_a/single").openConnection();
            connection.getResponseCode();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
