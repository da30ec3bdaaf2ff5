// Stand-in for Play Games' saved-game metadata change; only the empty change is used.
package com.google.android.gms.games.snapshot;

public final class d {
    public static final d a = new d();

    private d() {
    }
}
