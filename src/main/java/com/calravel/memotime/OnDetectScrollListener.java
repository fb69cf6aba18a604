/*
 * Callback that reports the scroll direction to its owner.
 */
package com.calravel.memotime;

public interface OnDetectScrollListener {

    public void onUpScrolling();
    public void onDownScrolling();
}
