package com.google.firebase.a;

import com.google.android.gms.internal.gv;

public final class a {
    private final gv a;

    /**
     * The analytics instance goes through Preconditions.checkNotNull before it is kept.
     */
    public a(gv analytics) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(analytics);
        this.a = analytics;
    }

    public static class c {
    }

    public static class b {
    }

    public static class a_2 {
    }
}
