/*
 * Settings holder with fixed defaults of 2, true and LogLevel.FULL, read through getters only. The
 * a instance returned by d() is created on the first call and reused after that.
 */
package com.orhanobut.logger;

public final class e {
    private int a;

    private boolean b;

    private LogLevel d;

    private a c;

    public e() {
        this.a = 2;
        this.b = true;
        this.d = LogLevel.FULL;
    }

    public final int a() {
        return this.a;
    }

    public final boolean b() {
        return this.b;
    }

    public final LogLevel c() {
        return this.d;
    }

    public final a d() {
        if (this.c == null) {
            this.c = new a();
        }
        return this.c;
    }
}
