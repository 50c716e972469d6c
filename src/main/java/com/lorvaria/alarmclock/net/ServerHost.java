/*
 * Rewrites a server url so every request can be sent to another server through one system
 * property; when the property is unset or empty, the url is returned unchanged.
 */
package com.lorvaria.alarmclock.net;

/**
 * The one host setting of every server url the app calls. When the system property
 * "alarmclock.server" is set (for example http://127.0.0.1:8765), it takes the place of the
 * url's scheme, host and port; the path and query stay.
 */
public final class ServerHost {

    public static String of(String url) {
        String server = System.getProperty("alarmclock.server");
        if (server == null || server.isEmpty()) return url;
        // hostStart skips past "://", so the search for the path's first slash does not stop at
        // the scheme's slashes.
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        if (server.endsWith("/")) server = server.substring(0, server.length() - 1);
        // A trailing slash on the server was trimmed above, so the server joined with a path
        // starting "/api" has no double slash; a url with no slash after its host yields only the
        // server.
        return pathStart < 0 ? server : server + url.substring(pathStart);
    }
}
