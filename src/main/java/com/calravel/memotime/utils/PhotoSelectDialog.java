/*
 * Adapts parallel arrays of labels and drawable resource ids into dialog rows, placing icons[i] at
 * the left of row i's text.
 */
package com.calravel.memotime.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Rows of the photo source dialog: each shows its icon before its text.
 */
public class PhotoSelectDialog extends ArrayAdapter<String> {

    private final Integer[] icons;

    public PhotoSelectDialog(Context context, String[] items, Integer[] icons) {
        super(context, android.R.layout.select_dialog_item, android.R.id.text1, items);
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        TextView textView = (TextView) v.findViewById(android.R.id.text1);
        // icons must be at least as long as items, or this index throws; the Integer is unboxed,
        // so a null entry throws NullPointerException, while 0 means no drawable.
        textView.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
        return v;
    }
}
