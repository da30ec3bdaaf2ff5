// Stand-in for Play services' null check.
package com.google.android.gms.common.internal;

import java.util.Objects;

public final class c {
    public static <T> T a(T reference) {
        return Objects.requireNonNull(reference);
    }
}
