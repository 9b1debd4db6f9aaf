// Stand-in for Firebase Remote Config's value (not served): one value in force, read as text.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();
}
