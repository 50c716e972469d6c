/*
 * Interface whose a(String, int) returns a d and whose a() returns the e settings object.
 */
package com.orhanobut.logger;

public interface d {
    d a(String tag, int methodCount);

    e a();

    void a(Object obj);

    void a(String tag, Object... args);

    void b(String tag, Object... args);
}
