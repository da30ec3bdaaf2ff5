// Stand-in for Play services' status: a code, 0 meaning success.
package com.google.android.gms.common.api;

public class Status {
    private final int code;

    public Status(int code) {
        this.code = code;
    }

    public boolean d() {
        return code == 0;
    }

    public int e() {
        return code;
    }
}
