/*
 * Holds the SQL fragments the table contracts concatenate; each type starts with a space so it can
 * follow a column name directly, and DELETE_TABLE_CHECK only needs the table name appended.
 */
package com.calravel.memotime.db;

public class ReaderContract {

    protected static final String INT_PK_TYPE = " INTEGER PRIMARY KEY";
    protected static final String AUTOINCREMENT = " AUTOINCREMENT ";
    protected static final String INT_TYPE = " int(13)";
    protected static final String TEXT_TYPE = " VARCHAR(50) not null";
    protected static final String LOCAL_PATH_TYPE = " VARCHAR(80) not null";
    protected static final String DATE_TIME_TYPE = " date";
    protected static final String BOOLEAN_TYPE = " char(1) not null";
    protected static final String COMMA_SEP = ",";
    protected static final String DELETE_TABLE_CHECK = "DROP TABLE IF EXISTS ";
}
