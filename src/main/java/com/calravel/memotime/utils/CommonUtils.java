/*
 * Static helpers for the memo screens: dialog dimming, soft keyboard control, date formatting,
 * building titles and address text, map URIs, and newest-first sorting. changeCheckbox works
 * together with CustomLinkMovementMethod. Both use its "[x]" and "[ ]" markers, and the movement
 * method calls changeCheckbox again after rewriting a marker so that the images are redrawn.
 * DATE_FORMAT is one SimpleDateFormat shared by every caller.
 */
package com.calravel.memotime.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.net.Uri;
import android.text.Spannable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.calravel.memotime.R;
import com.calravel.memotime.data.Memo;
import com.calravel.memotime.data.MemoMap;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

public class CommonUtils {

    /**
     * createTitle cuts titles to at most this many characters.
     */
    public final static int TITLE_MAX_LENGTH = 10;

    /**
     * Caller codes for changeCheckbox that pick the checkbox image scale: 0.6 for the card list
     * and 1 for the memo screen.
     */
    public static int FROM_CARD_LIST_FRAGMENT = 1;
    public static int FROM_MEMO_FRAGMENT = 2;

    /**
     * hh is the 12-hour clock and a adds the AM/PM marker. SimpleDateFormat keeps mutable state,
     * so this shared instance should be used by one thread at a time.
     */
    public static DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy.MM.dd hh:mm a");

    /**
     * Sorts newest first: second is compared to first, the reverse of natural order.
     */
    public static class DateDescCompare implements Comparator<Memo> {

        @Override
        public int compare(Memo first, Memo second) {
            return second.getModifyDateTime().compareTo(first.getModifyDateTime());
        }
    }

    /**
     * Sets new LayoutParams whose only changes are the dim flag and a dim amount of 0.8, where 0
     * is no dimming and 1 is fully dark.
     */
    public static void setDialogDim(Window mWindow) {
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        mWindow.setAttributes(lpWindow);
    }

    public static Date getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        return cal.getTime();
    }

    /**
     * Needs a view attached to a window for its token; flag 0 adds no extra conditions to the
     * hide.
     */
    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * SHOW_FORCED keeps the keyboard up until it is hidden explicitly. The target is the
     * activity's focused view, so a view should have focus first.
     */
    public static void showKeyboard(Activity activity) {
        InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
    }

    /**
     * SHOW_IMPLICIT is only a hint, which the system may ignore when the user did not ask for
     * input.
     */
    public static void showKeyboardImplicit(Activity activity) {
        InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
    }

    public static String getFormattedCardDate(Date date) {
        return DATE_FORMAT.format(date);
    }

    /**
     * With an empty title, the body is used after every "[ ]" and "[x]" marker is removed. The
     * result is then cut to TITLE_MAX_LENGTH: the body "[x]Buy milk and eggs" becomes "Buy milk
     * a". An empty title and an empty body give "". originTitle must not be null.
     */
    public static String createTitle(String originTitle, String memoBody) {
        if (originTitle.equals("")) {
            String s = memoBody.replace("[ ]", "").replace("[x]","");
            if (s.length() >= TITLE_MAX_LENGTH) {
                originTitle = s.substring(0, TITLE_MAX_LENGTH);
            } else {
                originTitle = s;
            }
        }

        String title;

        // This second cut also limits a title supplied by the caller.
        if (originTitle.length() >= TITLE_MAX_LENGTH)
            title = originTitle.substring(0, TITLE_MAX_LENGTH);
        else
            title = originTitle;

        return title;
    }

    /**
     * Null, empty and whitespace-only strings all count as empty.
     */
    public static boolean isEmpty(String str) {
        if (str == null || str.trim().equals(""))
            return true;

        return false;
    }

    /**
     * Puts a checkbox image span over each marker in the view's text. The span covers the marker's
     * three characters, so the text itself stays "[x]" or "[ ]". The view's text must already be
     * Spannable or the cast fails. A from value other than the two codes keeps scale 0, so the
     * images get zero bounds.
     */
    public static void changeCheckbox(TextView contentTextView, Context context, int from ) {

        String str = contentTextView.getText().toString();
        int start;

        float checkBoxSize = 0;

        if (from == FROM_CARD_LIST_FRAGMENT) {
            checkBoxSize = 0.6f;
        } else if (from == FROM_MEMO_FRAGMENT) {
            checkBoxSize = 1;
        }

        /* CHECK ON */
        start = 0;
        // indexOf gives -1 when no marker is left, which ends the loop. Moving start past each
        // match stops the same marker from being found again: "[x]a[x]" gets spans at 0–3 and 4–7.
        while (start != -1) {
            start = str.indexOf(CustomLinkMovementMethod.checkBoxOn, start);
            if (start != -1) {
                Spannable span = (Spannable) contentTextView.getText();

                Drawable d = context.getResources().getDrawable(
                        R.drawable.edit_check_on);
                // Scales the intrinsic size, so a drawable 60 px wide becomes 36 px at 0.6.
                d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * checkBoxSize),
                        (int) (d.getIntrinsicHeight() * checkBoxSize));

                // The empty anonymous subclass is needed because CustomImageSpan is abstract.
                // CustomLinkMovementMethod looks up this type on touch.
                ImageSpan imageSpan = new CustomImageSpan(d, DynamicDrawableSpan.ALIGN_BOTTOM) {};
                span.setSpan(imageSpan, start, start + CustomLinkMovementMethod.checkBoxOn.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = start + CustomLinkMovementMethod.checkBoxOn.length();
            }
        }

        /* CHECK OFF */
        start = 0;
        // Same scan for unchecked markers, using the unchecked image.
        while (start != -1) {
            start = str.indexOf(CustomLinkMovementMethod.checkBoxOff, start);
            if (start != -1) {

                Spannable span = (Spannable) contentTextView.getText();
                Drawable d = context.getResources().getDrawable(
                        R.drawable.edit_check_off);
                d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * checkBoxSize),
                        (int) (d.getIntrinsicHeight() * checkBoxSize));

                ImageSpan imageSpan = new CustomImageSpan(d, DynamicDrawableSpan.ALIGN_BOTTOM) {};
                span.setSpan(imageSpan, start, start + CustomLinkMovementMethod.checkBoxOff.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = start + CustomLinkMovementMethod.checkBoxOff.length();
            }
        }
    }

    /**
     * Joins admin area, locality, sub-locality and feature name. Fields that are null or the
     * literal text "null" are skipped. Each kept part is followed by a space, so "A" and "B" give
     * "A B ", and no usable field gives "".
     */
    public static String createAddressDetail(Address address) {
        String addr = "";

        if (address.getAdminArea() != null && !address.getAdminArea().equals("null"))
            addr += address.getAdminArea() + " ";

        if (address.getLocality() != null && !address.getLocality().equals("null"))
            addr += address.getLocality() + " ";

        if (address.getSubLocality() != null && !address.getSubLocality().equals("null"))
            addr += address.getSubLocality() + " ";

        if (address.getFeatureName() != null && !address.getFeatureName().equals("null"))
            addr += address.getFeatureName() + " ";

        return addr;
    }

    /**
     * Same as createAddressDetail without the feature name.
     */
    public static String createAddressTitle(Address address) {
        String addr = "";

        if (address.getAdminArea() != null && !address.getAdminArea().equals("null"))
            addr += address.getAdminArea() + " ";

        if (address.getLocality() != null && !address.getLocality().equals("null"))
            addr += address.getLocality() + " ";

        if (address.getSubLocality() != null && !address.getSubLocality().equals("null"))
            addr += address.getSubLocality() + " ";

        return addr;
    }

    public static Uri createMapUri(MemoMap map) {

        // geo URI at the point, querying the point with the encoded address as its label, at zoom
        // level 17.
        Uri mapUri = Uri.parse("geo:" + map.getLat() + "," + map.getLng() + "?q=" + map.getLat() + ","
                + map.getLng() + "(" + Uri.encode(map.getAddress()) + ")&z=17");

        return mapUri;

    }
}
