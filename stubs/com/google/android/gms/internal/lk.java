// Stand-in for Play services' internal queue entry: a rank, two keys, and the number and fetched mark the queue gives it.
package com.google.android.gms.internal;

public class lk {
    private final int rank;
    private final String keyB, keyD;
    private int number;
    private boolean fetched;

    public lk(int rank, String keyB, String keyD) {
        this.rank = rank;
        this.keyB = keyB;
        this.keyD = keyD;
    }

    public void a(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public int i() {
        return rank;
    }

    public void e() {
        fetched = true;
    }

    public boolean isFetched() {
        return fetched;
    }

    public String b() {
        return keyB;
    }

    public String d() {
        return keyD;
    }
}
