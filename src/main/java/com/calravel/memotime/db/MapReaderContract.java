/*
 * Defines the Map table, holding a location for a memo as a local path, an address and latitude
 * and longitude text, plus the SQL to create and drop it and the columns getMemoMap reads.
 */
package com.calravel.memotime.db;

import android.provider.BaseColumns;

public class MapReaderContract extends ReaderContract {

    public static String[] projection = {
            MapEntry._ID,
            MapEntry.COLUMN_NAME_MEMO_ID,
            MapEntry.COLUMN_NAME_LOCAL_PATH,
            MapEntry.COLUMN_NAME_ADDRESS,
            MapEntry.COLUMN_NAME_LAT,
            MapEntry.COLUMN_NAME_LNG
    };

    /**
     * Address reuses the 80-character not-null path type and LAT and LNG the 50-character not-null
     * text type, so a map row needs all four values; MemoId refers to Memo's _id.
     */
    protected static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + MapEntry.TABLE_NAME + " (" +
                    MapEntry._ID + INT_PK_TYPE + COMMA_SEP +
                    MapEntry.COLUMN_NAME_MEMO_ID + INT_TYPE + COMMA_SEP +
                    MapEntry.COLUMN_NAME_LOCAL_PATH + LOCAL_PATH_TYPE + COMMA_SEP +
                    MapEntry.COLUMN_NAME_ADDRESS + LOCAL_PATH_TYPE + COMMA_SEP +
                    MapEntry.COLUMN_NAME_LAT + TEXT_TYPE + COMMA_SEP +
                    MapEntry.COLUMN_NAME_LNG + TEXT_TYPE + COMMA_SEP +
                    "FOREIGN KEY(" + MapEntry.COLUMN_NAME_MEMO_ID + ") REFERENCES " + MemoReaderContract.MemoEntry.TABLE_NAME + "(" +
                    MemoReaderContract.MemoEntry._ID +

                    ") )";



    static final String SQL_DELETE_ENTRIES =
            DELETE_TABLE_CHECK + MapEntry.TABLE_NAME;




    public static abstract class MapEntry implements BaseColumns {
        public static final String TABLE_NAME = "Map";
        public static final String COLUMN_NAME_MEMO_ID = "MemoId";
        public static final String COLUMN_NAME_LOCAL_PATH = "LocalPath";
        public static final String COLUMN_NAME_ADDRESS = "Address";
        public static final String COLUMN_NAME_LAT = "LAT";
        public static final String COLUMN_NAME_LNG = "LNG";
    }
}
