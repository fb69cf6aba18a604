/*
 * Callback that reports which stamp the user picked, by its index.
 */
package com.calravel.memotime.utils;

// Selected Stamp : 0 ~ 11
public interface StampClickListener {
    void onStampClicked(int selectedStamp);
}
