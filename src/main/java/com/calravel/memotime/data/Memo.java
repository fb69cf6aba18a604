/*
 * Carries one memo in memory as a mutable bean of text fields, stamp, favourite flag, version,
 * times, images and map; getImages hands out the memo's own list, so edits through it, addImage
 * and deleteImage all act on one list.
 */
package com.calravel.memotime.data;

import java.util.ArrayList;
import java.util.Date;

/**
 * One memo. A new Memo is unsaved (id -1, MemoFragment.NEW_MEMO_ID) and keeps the columns that
 * DBHelper.insertMemo declares not null (user id, title, text) non-null.
 */
public class Memo {
    private int id = -1;
    private String userId = "";
    private String title = "";
    private String memo = "";
    /**
     * Both dates stay null until a setter fills them; nothing here sets them when a Memo is made.
     */
    private Date createDateTime;
    private Date modifyDateTime;
    private int stamp;
    private int version;
    private boolean favorite;
    /**
     * Starts as an empty list, so addImage works on a new memo without a prior setImages.
     */
    private ArrayList<MemoImage> images = new ArrayList<MemoImage>();
    private MemoMap map;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Date getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(Date createDateTime) {
        this.createDateTime = createDateTime;
    }

    public Date getModifyDateTime() {
        return modifyDateTime;
    }

    public void setModifyDateTime(Date modifyDateTime) {
        this.modifyDateTime = modifyDateTime;
    }

    public int getStamp() {
        return stamp;
    }

    public void setStamp(int stamp) {
        this.stamp = stamp;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public ArrayList<MemoImage> getImages() {
        return images;
    }

    /**
     * Keeps the given list itself; passing null makes later addImage and deleteImage throw
     * NullPointerException.
     */
    public void setImages(ArrayList<MemoImage> images) {
        this.images = images;
    }

    public void addImage(MemoImage image) {
        images.add(image);
    }

    /**
     * Removes by index and shifts later images down: deleting 0 of three leaves the old 1 and 2 at
     * 0 and 1; an index outside the list throws IndexOutOfBoundsException.
     */
    public void deleteImage(int position) {
        images.remove(position);
    }

    public MemoMap getMap() {
        return map;
    }

    public void setMap(MemoMap map) {
        this.map = map;
    }
}
