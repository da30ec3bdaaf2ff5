// Stand-in for the ads SDK's internal singleton: two switches, both off by default.
package com.google.android.gms.ads.internal;

public final class u {
    private static final u instance = new u();
    private boolean b, c;

    public static u i() {
        return instance;
    }

    public boolean b() {
        return b;
    }

    public boolean c() {
        return c;
    }

    public void setB(boolean value) {
        b = value;
    }

    public void setC(boolean value) {
        c = value;
    }
}
