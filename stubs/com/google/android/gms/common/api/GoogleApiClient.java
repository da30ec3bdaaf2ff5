// Stand-in for Play services' API client: a plain sign-in that connects at once (saved games are kept per client in games.b.s).
package com.google.android.gms.common.api;

public class GoogleApiClient {
    private boolean connected;
    private Runnable listener;

    public void setConnectionListener(Runnable listener) {
        this.listener = listener;
    }

    public void connect() {
        connected = true;
        if (listener != null) listener.run();
    }

    public boolean isConnected() {
        return connected;
    }
}
