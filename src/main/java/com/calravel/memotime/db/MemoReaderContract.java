/*
 * Defines the Memo table, the central table that Image, Map and Noti rows refer to by MemoId,
 * along with its create and drop SQL and the column list DBHelper uses to load memos.
 */
package com.calravel.memotime.db;

import android.provider.BaseColumns;

public class MemoReaderContract extends ReaderContract {

    /**
     * The columns createMemo reads; CreateDateTime is absent, so memos loaded from the database
     * never carry their creation time.
     */
    public static String[] projection = {
            MemoEntry.COLUMN_NAME_USER_ID,
            MemoEntry._ID,
            MemoEntry.COLUMN_NAME_STAMP,
            MemoEntry.COLUMN_NAME_TITLE,
            MemoEntry.COLUMN_NAME_MEMO,
            MemoEntry.COLUMN_NAME_FAVORITE,
            MemoEntry.COLUMN_NAME_VERSION,
            MemoEntry.COLUMN_NAME_MODIFY_DATE_TIME,
            MemoEntry.COLUMN_NAME_USER_ID
    };

    /**
     * _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite hands out ids that only grow and are not
     * reused after deletes; Favorite is a not-null single char holding T or F, and UserId
     * references Id in User.
     */
    protected static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + MemoEntry.TABLE_NAME + " (" +
                    MemoEntry._ID + INT_PK_TYPE + AUTOINCREMENT + COMMA_SEP +
                    MemoEntry.COLUMN_NAME_USER_ID + TEXT_TYPE + COMMA_SEP +
                    MemoEntry.COLUMN_NAME_MEMO + TEXT_TYPE + COMMA_SEP +
                    MemoEntry.COLUMN_NAME_TITLE + TEXT_TYPE + COMMA_SEP +
                    MemoEntry.COLUMN_NAME_STAMP + INT_TYPE + COMMA_SEP +

                    MemoEntry.COLUMN_NAME_FAVORITE + BOOLEAN_TYPE + COMMA_SEP +

                    MemoEntry.COLUMN_NAME_CREATE_DATE_TIME + DATE_TIME_TYPE + COMMA_SEP +
                    MemoEntry.COLUMN_NAME_MODIFY_DATE_TIME + DATE_TIME_TYPE + COMMA_SEP +
                    MemoEntry.COLUMN_NAME_VERSION + INT_TYPE + COMMA_SEP +
                    "FOREIGN KEY(" + MemoEntry.COLUMN_NAME_USER_ID + ") REFERENCES " + UserReaderContract.UserEntry.TABLE_NAME + "(" +
                    UserReaderContract.UserEntry.COLUMN_ENTRY_ID +
                    ") )";



    static final String SQL_DELETE_ENTRIES =
            DELETE_TABLE_CHECK + MemoEntry.TABLE_NAME;


    public static abstract class MemoEntry implements BaseColumns {
        public static final String TABLE_NAME = "Memo";
        public static final String COLUMN_NAME_USER_ID = "UserId";
        public static final String COLUMN_NAME_TITLE = "Title";
        public static final String COLUMN_NAME_MEMO = "Memo";
        public static final String COLUMN_NAME_CREATE_DATE_TIME = "CreateDateTime";
        public static final String COLUMN_NAME_MODIFY_DATE_TIME = "ModifyDateTime";
        public static final String COLUMN_NAME_VERSION = "Version";
        public static final String COLUMN_NAME_STAMP = "Stamp";
        public static final String COLUMN_NAME_FAVORITE = "Favorite";
    }
}
