// Stand-in for Firebase Installations (not served): delete succeeds at once and counts the deletions.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    public int deletions;

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public Task<Void> delete() {
        deletions++;
        return Tasks.forResult(null);
    }
}
