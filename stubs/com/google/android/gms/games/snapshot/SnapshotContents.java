// Stand-in for Play Games' saved-game contents: a byte buffer, copied in and out.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
    private byte[] data;

    public SnapshotContents(byte[] data) {
        this.data = data.clone();
    }

    public byte[] d() throws IOException {
        return data.clone();
    }

    public boolean a(byte[] data) {
        this.data = data.clone();
        return true;
    }
}
