// Stand-in for Play Games' saved-games API: the player's saved games in memory, for signed-in clients, with conflicts.
package com.google.android.gms.games.b;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.d;
import com.google.android.gms.games.snapshot.g;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Codes: 0 success, 4 not signed in, 4000 no such snapshot, 4004 conflict, 8 unreadable contents.
 * A snapshot's j() is the stored time it was opened at, and each commit takes a new, strictly
 * larger time. A commit opened at an older time than the stored one is kept aside as the
 * conflicting version; the next open reports 4004 with the name as its conflict id, and the
 * snapshot that resolves that id, or the next commit of that name, whatever it holds, becomes the
 * saved version and clears the conflict.
 */
public final class s {
    private static final Map<String, Slot> saved = new HashMap<>();
    private static long last;

    private static final class Slot {
        final byte[] data;
        final long time;
        Slot late;

        Slot(byte[] data, long time) {
            this.data = data;
            this.time = time;
        }

        Snapshot open(String name) {
            return new Snapshot(new SnapshotMetadata(name, time), new SnapshotContents(data));
        }
    }

    private record Opened(Status getStatus, Snapshot c, Snapshot d, String e) implements g.d {
    }

    private static long tick() {
        return last = Math.max(System.currentTimeMillis(), last + 1);
    }

    private static Map<String, Slot> store(GoogleApiClient client) {
        return client.isConnected() ? saved : null;
    }

    public static synchronized PendingResult<g.d> a(GoogleApiClient client, String name, boolean create) {
        Map<String, Slot> store = store(client);
        Slot slot = store == null ? null : store.get(name);
        if (slot == null && store != null && create) store.put(name, slot = new Slot(new byte[0], tick()));
        int code = store == null ? 4 : slot == null ? 4000 : slot.late != null ? 4004 : 0;
        return new PendingResult<>(new Opened(new Status(code), slot == null ? null : slot.open(name),
                slot == null || slot.late == null ? null : slot.late.open(name), code == 4004 ? name : null));
    }

    public static synchronized PendingResult<g.d> a(GoogleApiClient client, String conflictId, Snapshot snapshot) {
        Map<String, Slot> store = store(client);
        Slot slot = store == null ? null : store.get(conflictId);
        int code = store == null ? 4 : slot == null || slot.late == null ? 4000 : 0;
        if (code == 0) try {
            store.put(conflictId, slot = new Slot(snapshot.c().d(), tick()));
        } catch (IOException e) {
            code = 8;
        }
        return new PendingResult<>(new Opened(new Status(code), code == 0 ? slot.open(conflictId) : null, null, null));
    }

    public static synchronized PendingResult<g.a> a(GoogleApiClient client, Snapshot snapshot, d change) {
        Map<String, Slot> store = store(client);
        int code = 4;
        if (store != null) try {
            String name = snapshot.b().getUniqueName();
            Slot old = store.get(name), now = new Slot(snapshot.c().d(), tick());
            if (old != null && old.late == null && old.time != snapshot.b().j()) old.late = now;
            else store.put(name, now);
            code = 0;
        } catch (IOException e) {
            code = 8;
        }
        Status status = new Status(code);
        return new PendingResult<>(() -> status);
    }

    public static synchronized PendingResult<g.b> a(GoogleApiClient client, SnapshotMetadata metadata) {
        Map<String, Slot> store = store(client);
        Status status = new Status(store == null ? 4 : store.remove(metadata.getUniqueName()) == null ? 4000 : 0);
        return new PendingResult<>(() -> status);
    }
}
