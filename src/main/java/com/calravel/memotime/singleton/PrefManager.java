/*
 * Persists user settings in the default SharedPreferences through one lazily created, synchronized
 * instance. The constructor reads the stamp, profile URI and font values and writes each one back,
 * so their defaults are saved on first creation. Every setter writes synchronously with commit.
 * The sample-memo flag stores an app version string that MemoManager compares against the current
 * app version.
 */
package com.calravel.memotime.singleton;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calravel.memotime.FragmentController;
import com.calravel.memotime.R;

public class PrefManager {
    private static final String TAG = "PrefManager";

    private static PrefManager instance = null;
    private Context context;
    private SharedPreferences pref;

    /**
     * The context from the first call is kept; later calls return the same instance whatever
     * context they pass.
     */
    public static synchronized PrefManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefManager(context);
        }
        return instance;
    }

    private PrefManager(Context context) {
        this.context = context;
        this.pref = PreferenceManager.getDefaultSharedPreferences(context);

        int selectedStamp = getSelectedStamp();
        setSelectedStamp(selectedStamp);

        String selectedUri = getSelectedProfileUri();
        setSelectedProfileUri(selectedUri);

        boolean useSystemFont = useSystemFont();
        setSystemFont(useSystemFont);
    }

    public SharedPreferences getPreference()  {
        return pref;
    }

    public int getSelectedStamp()  {
        String key = context.getString(R.string.selected_stamp_key);
        // SELECTED_STAMP_ALL is returned until a stamp has been saved.
        return pref.getInt(key, FragmentController.SELECTED_STAMP_ALL);
    }

    public void setSelectedStamp(int selectedStamp) {
        SharedPreferences.Editor editor = pref.edit();
        String key = context.getString(R.string.selected_stamp_key);
        editor.putInt(key, selectedStamp);
        editor.commit();
    }

    public String getSelectedProfileUri() {
        String key = context.getString(R.string.selected_profile_uri_key);
        return pref.getString(key, "");
    }

    public void setSelectedProfileUri(String selectedUri) {
        SharedPreferences.Editor editor = pref.edit();
        String key = context.getString(R.string.selected_profile_uri_key);

        editor.putString(key, selectedUri);
        editor.commit();
    }

    public boolean useSystemFont() {
        String key = context.getString(R.string.use_system_font_key);
        return pref.getBoolean(key, false);
    }

    public void setSystemFont(boolean useSystemFont) {
        SharedPreferences.Editor editor = pref.edit();
        String key = context.getString(R.string.use_system_font_key);
        editor.putBoolean(key, useSystemFont);
        editor.commit();
    }

    public String getRecvNotiMemoVersion(){
        // The same key as isRecvNotiMemo; "0" means nothing has been seeded yet.
        return pref.getString(context.getString(R.string.is_recv_noti_memo), "0");
    }

    public boolean isRecvNotiMemo() {
        // True only when the stored string equals the current app_version resource, so a new
        // version string makes this false again.
        return pref.getString(context.getString(R.string.is_recv_noti_memo), "0").equals(context.getString(R.string.app_version));
    }


    public void setRecvNotiMemo() {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(context.getString(R.string.is_recv_noti_memo), context.getString(R.string.app_version));
        editor.commit();
    }

    public void setProfileSign(String signValue) {
        SharedPreferences.Editor editor = pref.edit();
        // Stored as a plain string under the glide_sign key; getProfileSign returns "0" until this
        // is called.
        editor.putString(context.getString(R.string.glide_sign), signValue);
        editor.commit();
    }

    public String getProfileSign() {
        return pref.getString(context.getString(R.string.glide_sign), "0");
    }
}
