/*
 * Holds one mutable name string, which stays null until setName is called.
 */
package com.veldevan.work360.database;

public class NetworkOffData {

    String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }


}
