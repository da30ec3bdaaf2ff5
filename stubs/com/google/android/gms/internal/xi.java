// Stand-in for Play services' internal logger: warnings go to android.util.Log.
package com.google.android.gms.internal;

import android.util.Log;

public final class xi {
    public static void b(String msg) {
        Log.w("gms", msg);
    }
}
