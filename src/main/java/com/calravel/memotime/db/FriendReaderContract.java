/*
 * Declares an empty BaseColumns entry class with no table SQL or columns.
 */
package com.calravel.memotime.db;

import android.provider.BaseColumns;

public class FriendReaderContract {

    public static abstract class FeedEntry implements BaseColumns {
    }

}
