// Stand-in for Firebase Dynamic Links (not served): reads the link straight from the intent's data, as a link that
// opened the app directly; with no data there is no pending link (null). An intent's link is pending once: asked
// again for the same intent (the activity coming back to the front), there is none.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();
    private final Set<Intent> delivered = Collections.newSetFromMap(new WeakHashMap<>());

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        if (intent == null || intent.getData() == null || !delivered.add(intent)) {
            return Tasks.forResult(null);
        }
        return Tasks.forResult(new PendingDynamicLinkData(intent.getData()));
    }
}
