/*
 * Defines the Noti table linking a memo to a notification time and a notified value, with SQL to
 * create and drop it; DBHelper only builds and drops this table.
 */
package com.calravel.memotime.db;

import android.provider.BaseColumns;

public class NotiReaderContract extends ReaderContract {

    /**
     * There is no projection array here, and the notification time is stored under the column name
     * CreateDateTime, the value of COLUMN_NAME_NOTI_DATE_TIME.
     */
    protected static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + NotiEntry.TABLE_NAME + " (" +
                    NotiEntry._ID + INT_PK_TYPE + COMMA_SEP +
                    NotiEntry.COLUMN_NAME_MEMO_ID + INT_TYPE + COMMA_SEP +
                    NotiEntry.COLUMN_NAME_NOTI_DATE_TIME + DATE_TIME_TYPE + COMMA_SEP +
                    NotiEntry.COLUMN_NAME_NOTIFIED + DATE_TIME_TYPE + COMMA_SEP +
                    "FOREIGN KEY(" + NotiEntry.COLUMN_NAME_MEMO_ID + ") REFERENCES " + MemoReaderContract.MemoEntry.TABLE_NAME + "(" +
                    MemoReaderContract.MemoEntry._ID +

                    ") )";



    static final String SQL_DELETE_ENTRIES =
            DELETE_TABLE_CHECK + NotiEntry.TABLE_NAME;


    public static abstract class NotiEntry implements BaseColumns {
        public static final String TABLE_NAME = "Noti";
        public static final String COLUMN_NAME_MEMO_ID = "MemoId";
        public static final String COLUMN_NAME_NOTI_DATE_TIME = "CreateDateTime";
        public static final String COLUMN_NAME_NOTIFIED = "Notified";
    }
}
