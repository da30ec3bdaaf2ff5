// Stand-in for Play services' internal feature flags: two switches, both on by default.
package com.google.android.gms.internal;

public final class oe {
    public static final Flag ae = new Flag(), ag = new Flag();

    public static final class Flag {
        private Boolean value = true;

        public Boolean c() {
            return value;
        }

        public void set(boolean value) {
            this.value = value;
        }
    }
}
