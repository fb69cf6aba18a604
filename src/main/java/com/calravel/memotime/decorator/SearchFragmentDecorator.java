package com.calravel.memotime.decorator;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calravel.memotime.singleton.ResourceManager;

/**
 * Sizing for the search screen's views.
 */
public class SearchFragmentDecorator {

    public static final void decorateSearchEditLayout(ResourceManager resManager, View v) {

        ViewGroup.LayoutParams param = v.getLayoutParams();
        // 168 - 27 - 27 = 114 inside the padding, the same inner height as the drawer's search
        // box.
        param.height = resManager.calcValueInt(168);

        int left = resManager.calcValueInt(29);
        int top = resManager.calcValueInt(27);
        int right = resManager.calcValueInt(29);
        int bottom = resManager.calcValueInt(27);

        // setPadding replaces all four sides, including any padding from XML.
        v.setPadding(left, top, right, bottom);
    }
    public static void decorateSearchEditIcon(ResourceManager resManager, View v) {

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
        param.width = resManager.calcValueInt(58);
        param.height = resManager.calcValueInt(58);
        param.leftMargin = resManager.calcValueInt(32);
        param.rightMargin = resManager.calcValueInt(14);
    }

    public static void decorateSearchEditDeleteIcon(ResourceManager resManager, View v) {

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
        param.width = resManager.calcValueInt(58);
        param.height = resManager.calcValueInt(58);
        param.leftMargin = resManager.calcValueInt(14);
        param.rightMargin = resManager.calcValueInt(34);
    }

    public static void decorateSearchEditText(ResourceManager resManager, EditText v) {

        float fontSize = resManager.calcTextSize(42);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        // 104 = 32 + 58 + 14 (the search icon's left margin, width and right margin), so the text
        // begins past the icon.
        int left = resManager.calcValueInt(104);
        v.setPadding(left, 0, 0, 0);
    }

    public static void decorateMemoNoTextView(ResourceManager resManager, TextView v) {

        float fontSize = resManager.calcTextSize(38);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        int top = resManager.calcValueInt(44);
        int bottom = resManager.calcValueInt(42);
        // Only top and bottom padding are set. Left and right are written as zero.
        v.setPadding(0, top, 0, bottom);
    }

}
