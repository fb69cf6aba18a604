package com.calravel.memotime;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Application subclass, so trackers are created at most once per application instance.
 */
public class MemoAnalytics extends Application{

    // Screen name
    public static final String VIEW_BY_FAVORITE = "View by favorite";
    public static final String VIEW_BY_STAMP = "View by stamp";
    public static final String VIEW_ALL = "View All";

    // Category
    public static final String CATEGORY_MEMO = "Memo";
    public static final String CATEGORY_MENU = "Menu";
    public static final String CATEGORY_CARD = "Card";

    // Action
    public static final String ACTION_CREATE_MEMO = "NewMemo";      // 새 메모 작성
    public static final String ACTION_VIEW_MEMO = "ViewMemo";        // 메모 보기
    public static final String ACTION_SHARED_MEMO = "SharedMemo";      // 공유된 메모 보기
    public static final String ACTION_INSERT_PHOTO = "Insert Photo";    // 사진 삽입
    public static final String ACTION_INSERT_MAP = "Insert Map";      // 지도 삽입
    public static final String ACTION_INSERT_CHECKBOX = "Insert Checkbox";// 체크셋 삽입
    public static final String ACTION_UPDATE_MEMO = "Update Memo";     // 메모 수정
    public static final String ACTION_SHARE = "Share";
    public static final String ACTION_UPDATE_BY_VIEW_TYPE = "Update by View type";
    public static final String ACTION_UPDATE_FAVORITE = "Update Favorite";
    public static final String ACTION_UPDATE_STAMP = "Update Stamp";

    // Label
    public static final String LABEL_CREATE_MEMO = "Create Memo";
    public static final String LABEL_VIEW_MEMO = "View Memo";
    public static final String LABEL_SHARED_MEMO = "Shared Memo";
    public final static String PHOTO_FROM_CAMERA ="Camera";
    public final static String PHOTO_FROM_GALLERY ="Gallery";
    public static final String SHARE_SEND = "Action_send";
    public static final String SHARE_MULTI = "Action_multi";



    // ----------------------------------------------------------

    /**
     * Enum used to identify the tracker that needs to be used for tracking.
     *
     * A single tracker is usually enough for most purposes. In case you do need multiple trackers,
     * storing them all in Application object helps ensure that they are created only once per
     * application instance.
     */
    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
    }

    /**
     * Lazily filled cache. Each tracker name maps to at most one Tracker.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";

    /**
     * Synchronized so that two threads asking for the same name cannot create two trackers.
     * APP_TRACKER uses the property id; GLOBAL_TRACKER uses the global_tracker XML configuration.
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t = null;
            if (trackerId == TrackerName.APP_TRACKER) {
                t = analytics.newTracker(PROPERTY_ID);
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }
}
