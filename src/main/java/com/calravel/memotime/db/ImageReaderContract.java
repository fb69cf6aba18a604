/*
 * Defines the Image table, one row per picture path belonging to a memo, with the column list
 * DBHelper queries and the SQL to create and drop it.
 */
package com.calravel.memotime.db;

import android.provider.BaseColumns;

public class ImageReaderContract extends ReaderContract {

    public static String[] projection = {
            ImageEntry._ID,
            ImageEntry.COLUMN_NAME_MEMO_ID,
            ImageEntry.COLUMN_NAME_LOCAL_PATH
    };

    /**
     * Builds CREATE TABLE Image (_id INTEGER PRIMARY KEY,MemoId int(13),LocalPath VARCHAR(80) not
     * null,FOREIGN KEY(MemoId) REFERENCES Memo(_id) ).
     */
    protected static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + ImageEntry.TABLE_NAME + " (" +
                    ImageEntry._ID + INT_PK_TYPE + COMMA_SEP +
                    ImageEntry.COLUMN_NAME_MEMO_ID + INT_TYPE + COMMA_SEP +
                    ImageEntry.COLUMN_NAME_LOCAL_PATH + LOCAL_PATH_TYPE + COMMA_SEP +
                    "FOREIGN KEY(" + ImageEntry.COLUMN_NAME_MEMO_ID + ") REFERENCES " + MemoReaderContract.MemoEntry.TABLE_NAME + "(" +
                    MemoReaderContract.MemoEntry._ID +

                    ") )";



    static final String SQL_DELETE_ENTRIES =
            DELETE_TABLE_CHECK + ImageEntry.TABLE_NAME;


    public static abstract class ImageEntry implements BaseColumns {
        public static final String TABLE_NAME = "Image";
        public static final String COLUMN_NAME_MEMO_ID = "MemoId";
        public static final String COLUMN_NAME_LOCAL_PATH = "LocalPath";
    }


}
