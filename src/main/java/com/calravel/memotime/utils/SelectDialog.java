/*
 * Declares a callback that reports a chosen type as an int, together with a static entry point
 * that takes item labels, item codes and that listener.
 */
package com.calravel.memotime.utils;

import android.content.Context;

public class SelectDialog {

    public static void showSelectDialog(final Context context, String[] items,
                                        final String[] itemcodes, final OnSelectDialogListener listener) {
    }

    public interface OnSelectDialogListener {
        void onSelected(int selectedType);
    }
}
