/*
 * STAND-IN for Firebase Realtime Database (com.google.firebase:firebase-database), which can't be had here:
 * just the members util/BaseActivity.kt calls. A node is read once over HTTP from the stand-in server at
 * Urls.BASE_URL + "firebase" + path + ".json"; there are no live updates. Not Firebase's code.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path.startsWith("/") ? path : "/" + path);
    }
}
