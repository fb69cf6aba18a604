/*
 * Sizes the parts of a left-side drawer: its width, a search field with icon, a stamp alignment
 * row, a three-column stamp grid, separators, and the default items, each made of an icon and a
 * button. Sizes come from SizeDef.LeftDrawer through the shared ResourceManager. Item colors and
 * backgrounds come from app color and drawable resources. decorateDefaultItemButton applies the
 * normal text color and background through the helper methods below,
 * decorateDefaultItemSelectedColor switches a button to the selected text color, and
 * decorateDefaultItemColor sets the normal color again.
 */
package com.calravel.memotime.decorator;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravel.memotime.R;
import com.calravel.memotime.singleton.ResourceManager;
import com.calravel.starlib.def.SizeDef;

public class LeftDrawerDecorator {

    public static final void decorateLeftDrawer(ResourceManager resManager, View v) {

        ViewGroup.LayoutParams param = v.getLayoutParams();
        // Only the width changes; the height keeps the value from the layout.
        param.width = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_WIDTH);

    }

    public static final void decorateSearchEditFrame(ResourceManager resManager, View v) {

        ViewGroup.LayoutParams param = v.getLayoutParams();
        param.height = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_SEARCH_EDIT_HEIGHT);
    }
    public static final void decorateSearchEdit(ResourceManager resManager, EditText v) {

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // The horizontal and the vertical insets each use one constant for both sides, so opposite
        // margins stay equal.
        param.leftMargin = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_SEARCH_EDIT_HORZ_SIDE_MARGIN);
        param.rightMargin = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_SEARCH_EDIT_HORZ_SIDE_MARGIN);
        param.topMargin = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_SEARCH_EDIT_VERT_SIDE_MARGIN);
        param.bottomMargin = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_SEARCH_EDIT_VERT_SIDE_MARGIN);
    }
    public static final void decorateSearchEditIcon(ResourceManager resManager, View v) {

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
        param.leftMargin = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_SEARCH_EDIT_ICON_LEFT_MARGIN);
        param.width = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_SEARCH_EDIT_ICON_WIDTH);
        param.height = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_SEARCH_EDIT_ICON_HEIGHT);
    }

    public static final void decorateStampAlignIcon(ResourceManager resManager, ImageView v) {

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)v.getLayoutParams();

        param.leftMargin = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_STAMP_ALIGN_ICON_LEFT_MARGIN);
        param.rightMargin = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_STAMP_ALIGN_ICON_RIGHT_MARGIN);

        param.width = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_STAMP_ALIGN_ICON_WIDTH);
        param.height = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_STAMP_ALIGN_ICON_HEIGHT);

    }

    public static final void decorateStampAlignText(ResourceManager resManager, TextView v) {

        v.setTypeface(resManager.getTypeface());

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
        param.height = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_STAMP_ALIGN_HEIGHT);
    }

    public static final void decorateStampGrid(ResourceManager resManager, GridView v) {
        // The column count is fixed at three whatever the drawer width; with STRETCH_COLUMN_WIDTH
        // below, any width left after the three columns and the horizontal spacing is shared out
        // among those columns.
        v.setNumColumns(3);

        int columnWidth = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_STAMP_GRID_COLUMN_WIDTH);
        v.setColumnWidth(columnWidth);

        int vSpacing = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_STAMP_GRID_V_SPACING);
        v.setVerticalSpacing(vSpacing);

        int hSpacing = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_STAMP_GRID_H_SPACING);
        v.setHorizontalSpacing(hSpacing);

        v.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
        param.leftMargin = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_STAMP_GRID_LEFT_MARGIN);
        param.rightMargin = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_STAMP_GRID_RIGHT_MARGIN);
    }

    /**
     * Plain LayoutParams with no cast, so the separator can sit in any kind of parent.
     */
    public static void decorateSeparator(ResourceManager resManager, View v) {

        ViewGroup.LayoutParams param = v.getLayoutParams();
        param.height = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_ITEM_SEP_HEIGHT);
    }

    public static final void decorateDefaultItemIcon(ResourceManager resManager, ImageView v) {

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)v.getLayoutParams();

        param.topMargin = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_DEFAULT_ITEM_ICON_TOP_MARGIN);
        param.leftMargin = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_DEFAULT_ITEM_ICON_LEFT_MARGIN);
        param.rightMargin = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_DEFAULT_ITEM_ICON_RIGHT_MARGIN);

        param.width = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_DEFAULT_ITEM_ICON_WIDTH);
        param.height = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_DEFAULT_ITEM_ICON_HEIGHT);

    }

    public static final void decorateDefaultItemButton(ResourceManager resManager, Button v) {
        // The text size comes from the literal 42 passed to calcTextSize rather than from a
        // SizeDef constant, and it is applied in sp, so the user's font scale enlarges it further.
        float fontSize = resManager.calcTextSize(42);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        v.setTypeface(resManager.getTypeface());

        // Color and background go through the same helpers used elsewhere in this class; padding
        // is set after them because setBackgroundResource can replace the view's padding with the
        // drawable's own, which would undo a left padding set earlier.
        decorateDefaultItemColor(resManager, v);
        decorateDefaultItemBackColor(resManager, v);

        int padding = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_DEFAULT_ITEM_TEXT_LEFT_PADDING);
        v.setPadding(padding, 0, 0, 0);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        param.height = resManager.calcValueInt(SizeDef.LeftDrawer.LEFT_DRAWER_DEFAULT_ITEM_TEXT_HEIGHT);
    }

    public static final void decorateDefaultItemColor(ResourceManager resManager, Button v) {
        // The color resource id is resolved through ResourceManager.getColor first, since
        // setTextColor takes a color value, not a resource id.
        v.setTextColor(resManager.getColor(R.color.left_drawer_text));
    }

    /**
     * Uses the same item background drawable as decorateDefaultItemBackColor, so only the text
     * color differs from the normal state.
     */
    public static final void decorateDefaultItemSelectedColor(ResourceManager resManager, Button v) {
        v.setTextColor(resManager.getColor(R.color.left_drawer_selected_text));
        v.setBackgroundResource(R.drawable.left_drawer_item_button);
    }

    public static final void decorateDefaultItemBackColor(ResourceManager resManager, Button v) {
        v.setBackgroundResource(R.drawable.left_drawer_item_button);
    }
}
