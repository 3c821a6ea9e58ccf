/*
 * Builds the SQL that creates the Students table with a single TEXT column.
 */
package com.veldevan.work360.database;

class Note {


    public static final String CREATE_TABLE_STUDENTS =
            "CREATE TABLE " + FeedEntry.TABLE_NAME_STUDENTS + " (" +
                    FeedEntry.COLUMN_NAME_BATTERY + " TEXT)";

}
