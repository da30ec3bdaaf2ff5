// Stand-in for Play Games' saved game: its metadata and its contents.
package com.google.android.gms.games.snapshot;

public class Snapshot {
    private final SnapshotMetadata metadata;
    private final SnapshotContents contents;

    public Snapshot(SnapshotMetadata metadata, SnapshotContents contents) {
        this.metadata = metadata;
        this.contents = contents;
    }

    public SnapshotMetadata b() {
        return metadata;
    }

    public SnapshotContents c() {
        return contents;
    }
}
