// Stand-in for Play Games' saved-games results: open or resolve (d), commit (a) and delete (b).
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.Status;

public interface g {
    interface d {
        Status b();

        Snapshot c();

        Snapshot d();

        String e();
    }

    interface a {
        Status b();
    }

    interface b {
        Status b();
    }
}
