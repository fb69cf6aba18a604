/*
 * Sizes a search screen's input bar, its search and delete icons, its text field and a separate
 * MemoNoTextView, using SizeDef.SearchFragment values through the shared ResourceManager. The
 * bar's container gets a fixed height and padding on all four sides, the icons get pixel sizes and
 * side margins, and the text views get sp font sizes with padding that replaces whatever the
 * layout XML set.
 */
package com.calravel.memotime.decorator;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calravel.memotime.singleton.ResourceManager;
import com.calravel.starlib.def.SizeDef;

public class SearchFragmentDecorator {

    public static final void decorateSearchEditLayout(ResourceManager resManager, View v) {

        ViewGroup.LayoutParams param = v.getLayoutParams();
        // The height is set on plain LayoutParams, and the padding below sits inside that height,
        // so the top and bottom padding reduce the space left for the icons and the field.
        param.height = resManager.calcValueInt(SizeDef.SearchFragment.SEARCH_EDIT_LAYOUT_HEIGHT);

        int left = resManager.calcValueInt(SizeDef.SearchFragment.SEARCH_EDIT_LAYOUT_LEFT_PADDING);
        int top = resManager.calcValueInt(SizeDef.SearchFragment.SEARCH_EDIT_LAYOUT_TOP_PADDING);
        int right = resManager.calcValueInt(SizeDef.SearchFragment.SEARCH_EDIT_LAYOUT_RIGHT_PADDING);
        int bottom = resManager.calcValueInt(SizeDef.SearchFragment.SEARCH_EDIT_LAYOUT_BOTTOM_PADDING);

        v.setPadding(left, top, right, bottom);
    }
    public static void decorateSearchEditIcon(ResourceManager resManager, View v) {

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
        param.width = resManager.calcValueInt(SizeDef.SearchFragment.SEARCH_EDIT_ICON_WIDTH);
        param.height = resManager.calcValueInt(SizeDef.SearchFragment.SEARCH_EDIT_ICON_HEIGHT);
        param.leftMargin = resManager.calcValueInt(SizeDef.SearchFragment.SEARCH_EDIT_ICON_LEFT_MARGIN);
        param.rightMargin = resManager.calcValueInt(SizeDef.SearchFragment.SEARCH_EDIT_ICON_RIGHT_MARGIN);
    }

    /**
     * Same shape as decorateSearchEditIcon but reads the DELETE_ICON constants, so the two icons
     * can be sized independently.
     */
    public static void decorateSearchEditDeleteIcon(ResourceManager resManager, View v) {

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
        param.width = resManager.calcValueInt(SizeDef.SearchFragment.SEARCH_EDIT_DELETE_ICON_WIDTH);
        param.height = resManager.calcValueInt(SizeDef.SearchFragment.SEARCH_EDIT_DELETE_ICON_HEIGHT);
        param.leftMargin = resManager.calcValueInt(SizeDef.SearchFragment.SEARCH_EDIT_DELETE_ICON_LEFT_MARGIN);
        param.rightMargin = resManager.calcValueInt(SizeDef.SearchFragment.SEARCH_EDIT_DELETE_ICON_RIGHT_MARGIN);
    }

    public static void decorateSearchEditText(ResourceManager resManager, EditText v) {

        float fontSize = resManager.calcTextSize(SizeDef.SearchFragment.SEARCH_EDIT_TEXT_HEIGHT);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        int left = resManager.calcValueInt(SizeDef.SearchFragment.SEARCH_EDIT_TEXT_LEFT_PADDING);
        // Only left padding remains; the field's top and bottom padding become zero, so its
        // vertical space comes only from its own height.
        v.setPadding(left, 0, 0, 0);
    }

    public static void decorateMemoNoTextView(ResourceManager resManager, TextView v) {

        float fontSize = resManager.calcTextSize(SizeDef.SearchFragment.MEMO_NO_TEXT_VIEW_HEIGHT);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        // Vertical padding only; left and right padding become zero.
        int top = resManager.calcValueInt(SizeDef.SearchFragment.MEMO_NO_TEXT_VIEW_TOP_PADDING);
        int bottom = resManager.calcValueInt(SizeDef.SearchFragment.MEMO_NO_TEXT_VIEW_BOTTOM_PADDING);
        v.setPadding(0, top, 0, bottom);
    }

}
