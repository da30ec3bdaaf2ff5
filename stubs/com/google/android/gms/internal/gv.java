// Stand-in for Play services' analytics instance: an empty handle.
package com.google.android.gms.internal;

public class gv {
}
