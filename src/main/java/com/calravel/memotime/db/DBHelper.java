/*
 * Stores and loads memos, their images, map locations and users in a local SQLite database built
 * from the ReaderContract subclasses' SQL. onCreate builds five tables and onUpgrade drops and
 * rebuilds them all. Every data method opens a handle through SQLiteOpenHelper and keeps it in the
 * shared db field, and all but insertUser close it before returning. createMemo turns a row into a
 * Memo, and the list queries then attach each memo's images and map with one extra query apiece,
 * so a list of n memos costs 1 + 2n queries.
 */
package com.calravel.memotime.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.calravel.memotime.data.Memo;
import com.calravel.memotime.data.MemoImage;
import com.calravel.memotime.data.MemoMap;
import com.calravel.memotime.data.User;
import com.calravel.memotime.utils.CommonUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class DBHelper extends SQLiteOpenHelper {
    // If you change the database schema, you must increment the database version.
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "Pitacium.db";

    /**
     * Reassigned at the start of every data method, so it only ever reflects the most recent call.
     */
    protected SQLiteDatabase db;

    public DBHelper(Context context) {
        // Passing null uses the default cursor factory; the database file is opened or created on
        // the first getWritableDatabase or getReadableDatabase call, which is when onCreate or
        // onUpgrade runs.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * User is created first and Memo before the three tables whose MemoId refers to Memo, so each
     * referenced table exists before the tables that point at it.
     */
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(UserReaderContract.SQL_CREATE_ENTRIES);
        db.execSQL(MemoReaderContract.SQL_CREATE_ENTRIES);
        db.execSQL(ImageReaderContract.SQL_CREATE_ENTRIES);
        db.execSQL(NotiReaderContract.SQL_CREATE_ENTRIES);
        db.execSQL(MapReaderContract.SQL_CREATE_ENTRIES);
    }

    /**
     * Runs when DATABASE_VERSION is raised above the stored version; no data is kept, and DROP
     * TABLE IF EXISTS lets the drops succeed even if a table is missing.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Discard all data and recreate the tables
        db.execSQL(UserReaderContract.SQL_DELETE_ENTRIES);
        db.execSQL(MemoReaderContract.SQL_DELETE_ENTRIES);
        db.execSQL(ImageReaderContract.SQL_DELETE_ENTRIES);
        db.execSQL(NotiReaderContract.SQL_DELETE_ENTRIES);
        db.execSQL(MapReaderContract.SQL_DELETE_ENTRIES);
        onCreate(db);
    }

    /**
     * Actions for UserEntry
     */
    public long insertUser(User user) {

        // Gets the data repository in write mode
        db = getWritableDatabase();
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        // Only Id, Type and Name are written; insert returns the new rowid, or -1 when the insert
        // fails, for example on a repeated Id since that column is the primary key.
        values.put(UserReaderContract.UserEntry.COLUMN_ENTRY_ID, user.getId());
        values.put(UserReaderContract.UserEntry.COLUMN_TYPE, user.getType());
        values.put(UserReaderContract.UserEntry.COLUMN_NAME, user.getName());

        // Insert the new row, returning the primary key value of the new row
        long newRowId;
        newRowId = db.insert(UserReaderContract.UserEntry.TABLE_NAME, null, values);
        return newRowId;
    }

    /**
     * Actions for MemoEntry
     */
    public long insertMemo(Memo memo) {

        // Gets the data repository in write mode
        db = getWritableDatabase();
        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(MemoReaderContract.MemoEntry.COLUMN_NAME_USER_ID, memo.getUserId());
        values.put(MemoReaderContract.MemoEntry.COLUMN_NAME_TITLE, memo.getTitle());
        values.put(MemoReaderContract.MemoEntry.COLUMN_NAME_MEMO, memo.getMemo());
        // Dates are stored as Date.toString() text, the layout createMemo parses back; a null
        // create or modify date throws a NullPointerException here.
        values.put(MemoReaderContract.MemoEntry.COLUMN_NAME_CREATE_DATE_TIME, memo.getCreateDateTime().toString());
        values.put(MemoReaderContract.MemoEntry.COLUMN_NAME_MODIFY_DATE_TIME, memo.getModifyDateTime().toString());
        values.put(MemoReaderContract.MemoEntry.COLUMN_NAME_STAMP, memo.getStamp());
        values.put(MemoReaderContract.MemoEntry.COLUMN_NAME_VERSION, memo.getVersion());
        // Favorite is kept as one character, T or F, matching the char(1) column and the T checks
        // in createMemo and getMemoListIsFavorite.
        if (memo.isFavorite()) {
            values.put(MemoReaderContract.MemoEntry.COLUMN_NAME_FAVORITE, "T");
        } else {
            values.put(MemoReaderContract.MemoEntry.COLUMN_NAME_FAVORITE, "F");
        }

        long newRowId;
        // No _ID is put, so SQLite assigns the next AUTOINCREMENT id and insert returns it, or -1
        // on failure; that id is the memoId insertImage and insertMap expect.
        newRowId = db.insert(MemoReaderContract.MemoEntry.TABLE_NAME, null, values);
        db.close();

        return newRowId;
    }

    public long insertMap(int memoId, MemoMap map) {
        db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(MapReaderContract.MapEntry.COLUMN_NAME_MEMO_ID, memoId);
        values.put(MapReaderContract.MapEntry.COLUMN_NAME_LOCAL_PATH, map.getLocalPath());
        values.put(MapReaderContract.MapEntry.COLUMN_NAME_ADDRESS, map.getAddress());
        values.put(MapReaderContract.MapEntry.COLUMN_NAME_LAT, map.getLat());
        values.put(MapReaderContract.MapEntry.COLUMN_NAME_LNG, map.getLng());

        long newRowId;
        // Nothing stops a second row for the same memo; getMemoMap then keeps only the last row it
        // reads.
        newRowId = db.insert(MapReaderContract.MapEntry.TABLE_NAME, null, values);
        db.close();

        return newRowId;
    }

    public long insertImage(int memoId, MemoImage image) {

        // Gets the data repository in write mode
        db = getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        // One row per image, so a memo can own any number of them and getMemoImageFromDB returns
        // them all.
        values.put(ImageReaderContract.ImageEntry.COLUMN_NAME_MEMO_ID, memoId);
        values.put(ImageReaderContract.ImageEntry.COLUMN_NAME_LOCAL_PATH, image.getLocalImagePath());

        // Insert the new row, returning the primary key value of the new row
        long newRowId;
        newRowId = db.insert(ImageReaderContract.ImageEntry.TABLE_NAME, null, values);
        db.close();

        return newRowId;
    }

    public int deleteMap(int memoId, MemoMap map){
        int result ;
        db = getReadableDatabase();

        // Matches on memo id and local path together, so only the entry with that exact path goes;
        // returns the number of rows deleted, 0 when nothing matched.
        result = db.delete(MapReaderContract.MapEntry.TABLE_NAME,
                MapReaderContract.MapEntry.COLUMN_NAME_MEMO_ID + " = ? AND " +
                        MapReaderContract.MapEntry.COLUMN_NAME_LOCAL_PATH + " = ? ",
                new String[]{String.valueOf(memoId),map.getLocalPath()});

        db.close();


        return result;
    }

    public int deleteImage(int memoId, MemoImage image){

        int result ;
        db = getReadableDatabase();

        // Same two-column match as deleteMap, returning the deleted row count.
        result = db.delete(ImageReaderContract.ImageEntry.TABLE_NAME,
                ImageReaderContract.ImageEntry.COLUMN_NAME_MEMO_ID + " = ? AND " +
                        ImageReaderContract.ImageEntry.COLUMN_NAME_LOCAL_PATH + " = ? ",
                new String[]{String.valueOf(memoId),image.getLocalImagePath()});

        db.close();


        return result;
    }

    public int updateMemo(Memo memo) {
        int result = -1;
        db = getReadableDatabase();

        ContentValues values = new ContentValues();
        // Rewrites every editable column but leaves UserId and CreateDateTime as they were.
        values.put(MemoReaderContract.MemoEntry.COLUMN_NAME_TITLE, memo.getTitle());
        values.put(MemoReaderContract.MemoEntry.COLUMN_NAME_MEMO, memo.getMemo());
        values.put(MemoReaderContract.MemoEntry.COLUMN_NAME_MODIFY_DATE_TIME, memo.getModifyDateTime().toString());
        values.put(MemoReaderContract.MemoEntry.COLUMN_NAME_STAMP, memo.getStamp());
        values.put(MemoReaderContract.MemoEntry.COLUMN_NAME_VERSION, memo.getVersion());
        if (memo.isFavorite()) {
            values.put(MemoReaderContract.MemoEntry.COLUMN_NAME_FAVORITE, "T");
        } else {
            values.put(MemoReaderContract.MemoEntry.COLUMN_NAME_FAVORITE, "F");
        }


        // Which row to update, based on the ID
        String selection = MemoReaderContract.MemoEntry._ID + " Like ?";
        // The id is bound as text against _ID with LIKE; a plain number holds no % or _ wildcards,
        // so only that id matches, and update returns the count of changed rows, 0 for an unknown
        // id.
        String[] selectionArgs = {Integer.toString(memo.getId())};

        result = db.update(MemoReaderContract.MemoEntry.TABLE_NAME, values, selection, selectionArgs);
        db.close();


        return result;
    }

    public int updateMemo(Memo memo, String columName) {
        int result = -1;
        db = getReadableDatabase();

        // New value for one column
        ContentValues values = new ContentValues();
        // Only Favorite, Stamp, Title and Memo are recognised; for any other name just the modify
        // time and version below are written.
        if (columName.equals(MemoReaderContract.MemoEntry.COLUMN_NAME_FAVORITE)) {
            if (memo.isFavorite()) {
                values.put(columName, "T");
            } else {
                values.put(columName, "F");
            }
        } else if (columName.equals(MemoReaderContract.MemoEntry.COLUMN_NAME_STAMP)) {
            values.put(columName, memo.getStamp());
        } else if (columName.equals(MemoReaderContract.MemoEntry.COLUMN_NAME_TITLE)) {
            values.put(columName, memo.getTitle());
        } else if (columName.equals(MemoReaderContract.MemoEntry.COLUMN_NAME_MEMO)) {
            values.put(columName, memo.getMemo());
        }

        // Written on every call whichever column was chosen, so the caller must set a non-null
        // modify date and the new version beforehand.
        values.put(MemoReaderContract.MemoEntry.COLUMN_NAME_MODIFY_DATE_TIME, memo.getModifyDateTime().toString());
        values.put(MemoReaderContract.MemoEntry.COLUMN_NAME_VERSION, memo.getVersion());


        // Which row to update, based on the ID
        String selection = MemoReaderContract.MemoEntry._ID + " Like ?";
        String[] selectionArgs = {Integer.toString(memo.getId())};

        result = db.update(MemoReaderContract.MemoEntry.TABLE_NAME, values, selection, selectionArgs);
        db.close();


        return result;
    }

    public User getUser(String id) {
        User user = null;

        db = getReadableDatabase();
        String selection = UserReaderContract.UserEntry.COLUMN_ENTRY_ID + "=?";
        String[] selections = {id};
        Cursor c = db.query(UserReaderContract.UserEntry.TABLE_NAME,
                UserReaderContract.projection,
                selection,
                selections,
                null,
                null,
                null
        );

        try {
            // Null is returned when no row has that Id; otherwise only the Id field is filled in,
            // though Name and Type are also fetched.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                user = new User();
                String userId = c.getString(
                        c.getColumnIndexOrThrow(UserReaderContract.UserEntry.COLUMN_ENTRY_ID)
                );
                user.setId(userId);
            }

        } finally {
            // The finally block closes cursor and database even when getColumnIndexOrThrow throws.
            c.close();
            db.close();
        }

        return user;
    }

    public MemoMap getMemoMap(int memoId) {
        MemoMap memoMap = null;
        db = getReadableDatabase();

        String selection = MapReaderContract.MapEntry.COLUMN_NAME_MEMO_ID + "=?";
        String[] selections = {Integer.toString(memoId)};

        Cursor cursor = db.query(MapReaderContract.MapEntry.TABLE_NAME,
                MapReaderContract.projection,
                selection,
                selections,
                null,
                null,
                null);

        try {
            // Each row replaces memoMap, so when one memo has several map rows the last row read
            // wins.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    String address = cursor.getString(
                            cursor.getColumnIndexOrThrow(MapReaderContract.MapEntry.COLUMN_NAME_ADDRESS)
                    );
                    String localPath = cursor.getString(
                            cursor.getColumnIndexOrThrow(MapReaderContract.MapEntry.COLUMN_NAME_LOCAL_PATH)
                    );

                    String lat = cursor.getString(
                            cursor.getColumnIndexOrThrow(MapReaderContract.MapEntry.COLUMN_NAME_LAT)
                    );

                    String lng = cursor.getString(
                            cursor.getColumnIndexOrThrow(MapReaderContract.MapEntry.COLUMN_NAME_LNG)
                    );


                    memoMap = new MemoMap(address, localPath, lat, lng);

                } while (cursor.moveToNext());
            }else{
                // With no row an empty MemoMap is returned instead of null, so the list methods
                // can attach it without a check.
                memoMap = new MemoMap();
            }

        } finally {
            cursor.close();
            db.close();
        }

        return memoMap;

    }

    /**
     * Actions for ImageEntry
     */
    public ArrayList<MemoImage> getMemoImageFromDB(int memoId) {

        db = getReadableDatabase();

        String selection = ImageReaderContract.ImageEntry.COLUMN_NAME_MEMO_ID + "=?";
        String[] selections = {Integer.toString(memoId)};

        Cursor cursor = db.query(ImageReaderContract.ImageEntry.TABLE_NAME,
                ImageReaderContract.projection,
                selection,
                selections,
                null,
                null,
                null);


        // Always returned, empty when the memo has no images; each MemoImage carries only its
        // local path.
        ArrayList<MemoImage> memoImageList = new ArrayList<MemoImage>();

        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    MemoImage memoImage = new MemoImage();

                    String localImagePath = cursor.getString(
                            cursor.getColumnIndexOrThrow(ImageReaderContract.ImageEntry.COLUMN_NAME_LOCAL_PATH)
                    );
                    memoImage.setLocalImagePath(localImagePath);
                    memoImageList.add(memoImage);

                } while (cursor.moveToNext());
            }

        } finally {
            cursor.close();
            db.close();
        }

        return memoImageList;
    }


    /**
     * Actions for MemoEntry
     */
    public ArrayList<Memo> getMemoList() {

        ArrayList<Memo> memoList = new ArrayList<Memo>();
        db = getReadableDatabase();

        // Empty because the selection is null and there are no placeholders to bind.
        String[] selections = {};

        Log.d("DBHelper", "### getMemoList() before query");
        // The DESC order compares the stored date text; the order callers finally see is set by
        // the sort after the loop.
        Cursor c = db.query(MemoReaderContract.MemoEntry.TABLE_NAME,
                MemoReaderContract.projection,
                null,
                selections,
                null,
                null,
                MemoReaderContract.MemoEntry.COLUMN_NAME_MODIFY_DATE_TIME + " DESC",
                null);
        Log.d("DBHelper", "### getMemoList() after query");
        Log.d("DBHelper", "### getMemoList() query count=" + c.getCount());
        try {
            if (c != null && c.getCount() > 0) {
                Log.d("DBHelper", "### getMemoList() before while loop");
                // A fresh cursor sits before the first row, so moveToNext alone visits every row,
                // the first included.
                while (c.moveToNext()) {
                    Memo memo = createMemo(c);
                    // Each memo costs two more queries, for its images and its map; both helpers
                    // reassign the shared db field.
                    memo.setImages(getMemoImageFromDB(memo.getId()));
                    memo.setMap(getMemoMap(memo.getId()));
                    memoList.add(memo);
                }
                Log.d("DBHelper", "### getMemoList() after while loop");
            }

        } finally {
            c.close();
            db.close();
        }
        if (memoList != null) {
            // memoList is never null here, so the sort always runs and CommonUtils.DateDescCompare
            // decides the returned order.
            Collections.sort(memoList, new CommonUtils.DateDescCompare());
        }
        return memoList;
    }

    /**
     * Actions for MemoEntry
     */
    public ArrayList<Memo> getMemoList(String keyword) {

        ArrayList<Memo> memoList = new ArrayList<Memo>();
        db = getReadableDatabase();


        // The keyword is bound as an argument so quotes in it can't alter the query
        Cursor c = db.query(MemoReaderContract.MemoEntry.TABLE_NAME,
                MemoReaderContract.projection,
                MemoReaderContract.MemoEntry.COLUMN_NAME_MEMO + " like ?",
                new String[]{"%" + "%" + keyword + "%" + "%"},
                null,
                null,
                null);

        try {
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {

                    Memo memo = createMemo(c);
                    memo.setImages(getMemoImageFromDB(memo.getId()));
                    memo.setMap(getMemoMap(memo.getId()));
                    memoList.add(memo);

                }
            }

        } finally {
            c.close();
            db.close();
        }

        if (memoList != null) {
            Collections.sort(memoList, new CommonUtils.DateDescCompare());
        }

        return memoList;
    }

    public ArrayList<Memo> getMemoList(int stamp) {
        String sStamp = String.valueOf(stamp);
        ArrayList<Memo> memoList = new ArrayList<Memo>();
        db = getReadableDatabase();


        // Exact match on the stamp, bound as decimal text, e.g. stamp 3 selects only rows whose
        // Stamp is 3.
        String selection = MemoReaderContract.MemoEntry.COLUMN_NAME_STAMP + "=?";
        String[] selections = {sStamp};

        Cursor c = db.query(MemoReaderContract.MemoEntry.TABLE_NAME,
                MemoReaderContract.projection,
                selection,
                selections,
                null,
                null,
                null);

        try {
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {

                    Memo memo = createMemo(c);
                    memo.setImages(getMemoImageFromDB(memo.getId()));
                    memo.setMap(getMemoMap(memo.getId()));
                    memoList.add(memo);

                }
            }

        } finally {
            c.close();
            db.close();
        }

        if (memoList != null) {
            Collections.sort(memoList, new CommonUtils.DateDescCompare());
        }

        return memoList;
    }

    public Memo getMemoFromDB(int id) {

        Memo memo = null;
        db = getReadableDatabase();

        String selection = MemoReaderContract.MemoEntry._ID + "=?";
        String[] selections = {Integer.toString(id)};

        Cursor c = db.query(MemoReaderContract.MemoEntry.TABLE_NAME,
                MemoReaderContract.projection,
                selection,
                selections,
                null,
                null,
                null);

        try {
            // Returns null for an unknown id; unlike the list methods it leaves the memo's images
            // and map unset.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                memo = createMemo(c);
            }

        } finally {
            c.close();
            db.close();
        }

        return memo;
    }

    /**
     * Reads the row at the cursor's current position without moving it; the caller positions the
     * cursor beforehand and closes it afterwards.
     */
    private Memo createMemo(Cursor c) {
        Memo memo = new Memo();
        int memoId = c.getInt(
                c.getColumnIndexOrThrow(MemoReaderContract.MemoEntry._ID)
        );

        // Title uses getColumnIndex rather than the OrThrow variant, so a missing column yields -1
        // instead of an exception.
        String memoTitle = c.getString(
                c.getColumnIndex(MemoReaderContract.MemoEntry.COLUMN_NAME_TITLE)
        );

        String memoText = c.getString(
                c.getColumnIndexOrThrow(MemoReaderContract.MemoEntry.COLUMN_NAME_MEMO)
        );

        String strMoDate = c.getString(
                c.getColumnIndexOrThrow(MemoReaderContract.MemoEntry.COLUMN_NAME_MODIFY_DATE_TIME)
        );
        // The pattern matches Date.toString() output as written by insertMemo and updateMemo, and
        // Locale.ENGLISH keeps day and month names parseable on devices set to other languages; on
        // a ParseException the trace is printed and the modify date stays unset.
        try {
            DateFormat originalFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy",
                    Locale.ENGLISH);
            Date date = originalFormat.parse(strMoDate);

            memo.setModifyDateTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int memoVer = c.getInt(
                c.getColumnIndexOrThrow(MemoReaderContract.MemoEntry.COLUMN_NAME_VERSION)
        );

        int memoStamp = c.getInt(
                c.getColumnIndexOrThrow(MemoReaderContract.MemoEntry.COLUMN_NAME_STAMP)
        );
        String favorite = c.getString(
                c.getColumnIndexOrThrow(MemoReaderContract.MemoEntry.COLUMN_NAME_FAVORITE)
        );

        memo.setTitle(memoTitle);
        memo.setId(memoId);
        memo.setMemo(memoText);
        memo.setVersion(memoVer);
        memo.setStamp(memoStamp);

        // Any stored value other than exactly T, F included, gives false.
        if (favorite.equals("T")) {
            memo.setFavorite(true);
        } else {
            memo.setFavorite(false);
        }
        return memo;
    }

    public int deleteMemo(int memId) {
        int result;
        db = getReadableDatabase();

        // Removes only the memo row; its Image, Map and Noti rows are left in place, and the
        // number of deleted rows is returned.
        result = db.delete(MemoReaderContract.MemoEntry.TABLE_NAME,
                MemoReaderContract.MemoEntry._ID + " = ?",
                new String[]{String.valueOf(memId)});

        db.close();


        return result;
    }


    public ArrayList<Memo> getMemoListIsFavorite() {
        String favorite = "T";
        ArrayList<Memo> memoList = new ArrayList<Memo>();
        db = getReadableDatabase();

        // Selects rows stored with T, the marker insertMemo and both updateMemo overloads write
        // for favorites; images and map are attached as in getMemoList.
        String selection = MemoReaderContract.MemoEntry.COLUMN_NAME_FAVORITE + "=?";
        String[] selections = {favorite};

        Cursor c = db.query(MemoReaderContract.MemoEntry.TABLE_NAME,
                MemoReaderContract.projection,
                selection,
                selections,
                null,
                null,
                null);

        try {
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {

                    Memo memo = createMemo(c);
                    memo.setImages(getMemoImageFromDB(memo.getId()));
                    memo.setMap(getMemoMap(memo.getId()));
                    memoList.add(memo);

                }
            }

        } finally {
            c.close();
            db.close();
        }

        if (memoList != null) {
            Collections.sort(memoList, new CommonUtils.DateDescCompare());
        }

        return memoList;
    }
}
