package com.calravel.memotime.data;

/**
 * The map of a memo: the snapshot file, its address and coordinates, all kept as text. An empty
 * MemoMap (all null) stands for a memo without a map.
 */
public class MemoMap {
    private String address;
    private String localPath;
    private String lat;
    private String lng;

    public MemoMap() {
    }

    public MemoMap(String address, String localPath, String lat, String lng) {
        this.address = address;
        this.localPath = localPath;
        this.lat = lat;
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
