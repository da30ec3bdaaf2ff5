// Stand-in for Play Games' saved-game metadata: the unique name and the last-modified time it was opened at.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadata {
    private final String name;
    private final long modified;

    public SnapshotMetadata(String name, long modified) {
        this.name = name;
        this.modified = modified;
    }

    public String getUniqueName() {
        return name;
    }

    public long j() {
        return modified;
    }
}
