/*
 * Lays out a question form from SizeDef.AskFragment values through the shared ResourceManager: the
 * enclosing LinearLayout, a mail-to line, a type title row, a content field and a send button. The
 * mail-to line, type title and content text all take their font size from ASK_ITEM_TEXT_HEIGHT.
 * Each method touches only the view it is given, so callers can apply them in any order. Margins
 * and heights are written into the existing layout params, which need a parent that uses
 * MarginLayoutParams.
 */
package com.calravel.memotime.decorator;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravel.memotime.singleton.ResourceManager;
import com.calravel.starlib.def.SizeDef;

public class AskDecorator {

    public static void decorateLayout(ResourceManager resManager, LinearLayout v) {

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // Both side margins read the same constant, so the left and right insets stay equal.
        param.leftMargin = resManager.calcValueInt(SizeDef.AskFragment.ASK_LAYOUT_SIDE_MARGIN);
        param.rightMargin = resManager.calcValueInt(SizeDef.AskFragment.ASK_LAYOUT_SIDE_MARGIN);
        param.topMargin = resManager.calcValueInt(SizeDef.AskFragment.ASK_LAYOUT_TOP_MARGIN);
    }
    public static final void decorateMailTo(ResourceManager resManager, TextView v) {

        float fontSize = resManager.calcTextSize(SizeDef.AskFragment.ASK_ITEM_TEXT_HEIGHT);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        int padding = resManager.calcValueInt(SizeDef.AskFragment.ASK_ITEM_TEXT_LEFT_PADDING);
        // setPadding replaces all four sides, so any top, right or bottom padding from the layout
        // XML is cleared to zero here.
        v.setPadding(padding, 0, 0, 0);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        param.bottomMargin = resManager.calcValueInt(SizeDef.AskFragment.ASK_MAILTO_BOTTOM_MARGIN);
        param.height = resManager.calcValueInt(SizeDef.AskFragment.ASK_MAILTO_HEIGHT);
    }

    public static void decorateTypeTitleLayout(ResourceManager resManager, View v) {

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        param.bottomMargin = resManager.calcValueInt(SizeDef.AskFragment.ASK_TYPE_TITLE_BOTTOM_MARGIN);
        param.height = resManager.calcValueInt(SizeDef.AskFragment.ASK_TYPE_TITLE_HEIGHT);
    }
    public static void decorateTypeTitle(ResourceManager resManager, TextView v) {

        float fontSize = resManager.calcTextSize(SizeDef.AskFragment.ASK_ITEM_TEXT_HEIGHT);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        int padding = resManager.calcValueInt(SizeDef.AskFragment.ASK_ITEM_TEXT_LEFT_PADDING);
        v.setPadding(padding, 0, 0, 0);
    }

    public static void decorateContent(ResourceManager resManager, TextView v) {

        float fontSize = resManager.calcTextSize(SizeDef.AskFragment.ASK_ITEM_TEXT_HEIGHT);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        // An extra of 0 and a multiplier of 1.0 restore default line spacing, overriding any
        // spacing the layout XML set.
        v.setLineSpacing(0.0f, 1.0f);

        int paddingLeft = resManager.calcValueInt(SizeDef.AskFragment.ASK_CONTENT_LEFT_PADDING);
        int paddingTop = resManager.calcValueInt(SizeDef.AskFragment.ASK_CONTENT_TOP_PADDING);
        v.setPadding(paddingLeft, paddingTop, 0, 0);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        param.bottomMargin = resManager.calcValueInt(SizeDef.AskFragment.ASK_CONTENT_BOTTOM_MARGIN);
    }
    /**
     * Only the button's height and bottom margin change; its text size and padding keep their XML
     * values.
     */
    public static void decorateSendButton(ResourceManager resManager, Button v) {

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        param.bottomMargin = resManager.calcValueInt(SizeDef.AskFragment.ASK_SEND_BUTTON_BOTTOM_MARGIN);
        param.height = resManager.calcValueInt(SizeDef.AskFragment.ASK_SEND_BUTTON_HEIGHT);
    }
}
