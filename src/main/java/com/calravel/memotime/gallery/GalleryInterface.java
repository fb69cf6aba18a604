/*
 * Callbacks reporting a removed image position, then an emptied list.
 */
package com.calravel.memotime.gallery;

public interface GalleryInterface {

    void  onDeletedItem(int pos);
    void onAllItemsDeleted();
}
