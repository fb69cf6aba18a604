/*
 * Defines the User table of id, type and name, with the SQL to create and drop it and the columns
 * getUser fetches.
 */
package com.calravel.memotime.db;

import android.provider.BaseColumns;

public class UserReaderContract extends ReaderContract {
    public static String[] projection = {
            UserEntry.COLUMN_ENTRY_ID,
            UserEntry.COLUMN_NAME,
            UserEntry.COLUMN_TYPE
    };

    protected static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + UserEntry.TABLE_NAME + " (" +
                    UserEntry.COLUMN_ENTRY_ID + TEXT_TYPE + " PRIMARY KEY" + COMMA_SEP +
                    UserEntry.COLUMN_TYPE + TEXT_TYPE + COMMA_SEP +
                    UserEntry.COLUMN_NAME + TEXT_TYPE +
                    " )";

    static final String SQL_DELETE_ENTRIES =
            DELETE_TABLE_CHECK + UserEntry.TABLE_NAME;


    public static abstract class UserEntry implements BaseColumns {
        public static final String TABLE_NAME = "User";
        public static final String COLUMN_ENTRY_ID = "Id";
        public static final String COLUMN_NAME = "Name";
        public static final String COLUMN_TYPE = "Type";
    }


}
