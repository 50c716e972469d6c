/*
 * Forwards a tag, together with the count from the shared d's settings a().a(), to a(String, int)
 * on that same d.
 */
package com.orhanobut.logger;

public final class b {
    private static d a = new c();

    private b() {
        // no instance
    }

    public static d a(String tag) {
        return a.a(tag, a.a().a());
    }
}
