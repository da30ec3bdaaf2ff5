// Stand-in for Play Games' saved-games results: open or resolve (d), commit (a) and delete (b).
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.Result;

public interface g {
    interface d extends Result {
        Snapshot c();

        Snapshot d();

        String e();
    }

    interface a extends Result {
    }

    interface b extends Result {
    }
}
