// Stand-in for the PingStart SDK native ad data (obfuscated model.b): b() title, c() description, d() icon
// url, e() image url, f() call to action, g() ad network; the stand-in's ads carry only a title.
package com.dorlelor.adsdk.model;

public class b {
    private final String title;

    public b(String title) {
        this.title = title;
    }

    public String b() {
        return title;
    }

    public String c() {
        return null;
    }

    public String d() {
        return null;
    }

    public String e() {
        return null;
    }

    public String f() {
        return null;
    }

    public String g() {
        return null;
    }
}
