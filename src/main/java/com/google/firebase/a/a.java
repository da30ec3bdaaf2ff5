package com.google.firebase.a;

import com.google.android.gms.internal.gv;

public final class a {
    private final gv a;

    /**
     * The analytics instance goes through c.a before it is kept.
     */
    public a(gv analytics) {
        com.google.android.gms.common.internal.c.a(analytics);
        this.a = analytics;
    }

    public static class c {
    }

    public static class b {
    }

    public static class a_2 {
    }
}
