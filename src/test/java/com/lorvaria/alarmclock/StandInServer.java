/*
 * Launches a Python HTTP server as a child process on a free loopback port and shares its URL with
 * the whole run through a JVM-wide system property. start is synchronized on the system properties
 * and returns at once when the property is already set. Otherwise it picks a port, starts the
 * process with its data dir in the environment, polls until the server answers, and only then
 * publishes the URL. Tests that call start later get that same URL back.
 */
package com.lorvaria.alarmclock;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

/**
 * Starts the stand-in server (stubs/server/server.py, run from the project directory) on a free port as a
 * separate process, once per JVM, stopped by a shutdown hook; waits until it answers and points the app at
 * it through the system property alarmclock.server (read by com.lorvaria.alarmclock.net.ServerHost).
 * Its events and devices go to a new temp dir (server.log beside them); GET base + "/stand-in/state"
 * shows what it was sent. Surefire runs it as a listener (pom.xml), so the server is up before any
 * test loads an app class.
 */
public final class StandInServer extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        // JUnit calls this once before any test when the class is registered as a run listener.
        start();
    }

    /**
     * Returns the server's base URL, e.g. http://127.0.0.1:40123. Once the property is set (by an
     * earlier call in this JVM, under any class loader, or on the command line) that server is used.
     */
    public static String start() {
        // Robolectric loads this class once per sandbox, so the JVM-wide property, not a field, is the record.
        synchronized (System.getProperties()) {
            String running = System.getProperty("alarmclock.server");
            if (running != null && !running.isEmpty()) return running;
            try {
                int port;
                // Port 0 asks the system for a free port. The socket is closed right away so the
                // child process can bind that port.
                try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                    port = socket.getLocalPort();
                }
                File dataDir = Files.createTempDirectory("alarmclock-server-").toFile();
                // The script path is relative, so the JVM's working directory must be the project
                // directory.
                ProcessBuilder builder = new ProcessBuilder("python3", "stubs/server/server.py", String.valueOf(port));
                builder.environment().put("ALARMCLOCK_SERVER_DATA", dataDir.getPath());
                // Error output is merged into standard output, and both go to server.log in the
                // data dir, the file the failure message points to.
                builder.redirectErrorStream(true).redirectOutput(new File(dataDir, "server.log"));
                final Process process = builder.start();
                // The hook ends the child process when the JVM exits, so the server does not
                // outlive the test run.
                Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
                String url = "http://127.0.0.1:" + port;
                // Polls every 100 ms for up to 15 s, and fails early once the process has exited.
                long deadline = System.currentTimeMillis() + 15000;
                while (!answers(url)) {
                    if (!process.isAlive() || System.currentTimeMillis() > deadline) {
                        throw new IllegalStateException("stand-in server did not start, see " + dataDir + "/server.log");
                    }
                    Thread.sleep(100);
                }
                // The property is set only after the server has answered, so a URL published here
                // always belongs to a running server.
                System.setProperty("alarmclock.server", url);
                return url;
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
    }

    private static boolean answers(String url) {
        try {
            return ((HttpURLConnection) new URL(url + "/stand-in/state").openConnection()).getResponseCode() == 200;
        } catch (IOException notYet) {
            return false;
        }
    }
}
