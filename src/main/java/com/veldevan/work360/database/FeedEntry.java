/*
 * Holds the table and column names that Note's CREATE TABLE statement uses.
 */
package com.veldevan.work360.database;

public class FeedEntry {
   public static final String TABLE_NAME_STUDENTS = "Students";
    public static final String COLUMN_NAME_BATTERY = "Battery";


}
