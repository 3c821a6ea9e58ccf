/*
 * STAND-IN for Firebase Realtime Database (see FirebaseDatabase): the JSON of a node.
 */
package com.google.firebase.database;

import com.google.gson.Gson;

public class DataSnapshot {
    private final String json;

    DataSnapshot(String json) {
        this.json = json;
    }

    /** The node mapped onto the class by Gson (field names as JSON keys); null when the node is absent. */
    public <T> T getValue(Class<T> valueType) {
        return new Gson().fromJson(json, valueType);
    }
}
