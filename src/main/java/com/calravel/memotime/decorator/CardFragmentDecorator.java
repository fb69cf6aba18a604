package com.calravel.memotime.decorator;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravel.memotime.singleton.ResourceManager;

/**
 * Sizing helpers for a memo card. The OneLine, TwoLine and TwoLineOver variants form a set, and
 * their numbers add up across methods (see the date and root view methods).
 */
public class CardFragmentDecorator {

    public static void decorateCardFrameLayout(ResourceManager resManager, View v) {

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
        param.leftMargin = resManager.calcValueInt(14);
        param.rightMargin = resManager.calcValueInt(34);
    }

    public static void decorateCardBackLayout(ResourceManager resManager, View v) {

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
        param.leftMargin = resManager.calcValueInt(36);

        int padding = resManager.calcValueInt(88);
        v.setPadding(padding, 0, 0, 0);
    }

    public static void decorateCardTextLayout(ResourceManager resManager, View v) {

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
        param.rightMargin = resManager.calcValueInt(34);
    }

    public static void decorateCardImageBorder(ResourceManager resManager, ImageView v) {

        // The white background shows only through the padding, giving a white frame
        // calcValueInt(5) thick on every side.
        v.setBackgroundColor(Color.WHITE);
        int border = resManager.calcValueInt(5);
        v.setPadding(border, border, border, border);
    }

    public static void decorateCardImageOneTwoLine(ResourceManager resManager, ImageView v) {

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)v.getLayoutParams();

        // Vertical footprint with margins: 28 + 132 + 20 = 180.
        param.width = resManager.calcValueInt(132);
        param.height = resManager.calcValueInt(132);
        param.rightMargin = resManager.calcValueInt(16);
        param.topMargin = resManager.calcValueInt(28);
        param.bottomMargin = resManager.calcValueInt(20);
    }

    public static void decorateCardImageThreeLine(ResourceManager resManager, ImageView v) {

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)v.getLayoutParams();

        param.width = resManager.calcValueInt(132);
        param.height = resManager.calcValueInt(132);
        param.rightMargin = resManager.calcValueInt(16);
        // Vertical footprint with margins: 59 + 132 + 15 = 206.
        param.topMargin = resManager.calcValueInt(59);
        param.bottomMargin = resManager.calcValueInt(15);
    }

    public static void decorateCardText(ResourceManager resManager, TextView v) {

        // setSingleLine(false) lifts the line limit, so setMaxLines(3) must come after it or the
        // cap would be lost.
        v.setSingleLine(false);
        v.setTypeface(resManager.getTypeface());
        v.setTextColor(Color.WHITE);
        v.setMaxLines(3);

        float fontSize = resManager.calcTextSize(42);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }

    public static void decorateCardDate(ResourceManager resManager, TextView v) {

        v.setSingleLine();
        v.setTypeface(resManager.getTypeface());
        v.setTextColor(Color.WHITE);

        float fontSize = resManager.calcTextSize(34);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }

    public static void decorateCardStamp(ResourceManager resManager, View v) {

        // Plain LayoutParams with no cast, so this works under any parent type.
        ViewGroup.LayoutParams param = v.getLayoutParams();

        param.width = resManager.calcValueInt(110);
        param.height = resManager.calcValueInt(110);
    }

    public static void decorateCardFavorite(ResourceManager resManager, View v) {

        ViewGroup.LayoutParams param = v.getLayoutParams();

        param.width = resManager.calcValueInt(92);
        param.height = resManager.calcValueInt(92);
    }

    public static void decorateCardTextOneLine(ResourceManager resManager, TextView v, boolean isDisplayImage) {

        // Top-left gravity and no font padding leave the top padding alone to set the gap above
        // the first line.
        v.setGravity(Gravity.LEFT | Gravity.TOP);
        v.setIncludeFontPadding(false);

        ViewGroup.LayoutParams param = v.getLayoutParams();
        // Space below the padding: 124 - 70 = 54.
        param.height = resManager.calcValueInt(124);

        int topMargin = resManager.calcValueInt(70);
        v.setPadding(0, topMargin, 0, 0);

    }

    public static void decorateCardTextTwoLine(ResourceManager resManager, TextView v, boolean isDisplayImage) {

        v.setGravity(Gravity.LEFT | Gravity.TOP);
        v.setIncludeFontPadding(false);
        v.setLineSpacing(0.0f, 1.0f);

        ViewGroup.LayoutParams param = v.getLayoutParams();
        // Space below the padding: 146 - 44 = 102.
        param.height = resManager.calcValueInt(146);

        int topMargin = resManager.calcValueInt(44);
        v.setPadding(0, topMargin, 0, 0);
    }

    public static void decorateCardTextTwoLineOver(ResourceManager resManager, TextView v, boolean isDisplayImage) {

        v.setGravity(Gravity.LEFT | Gravity.TOP);
        v.setIncludeFontPadding(false);
        v.setLineSpacing(0.0f, 1.0f);

        ViewGroup.LayoutParams param = v.getLayoutParams();
        // Space below the padding: 206 - 44 = 162. The extra 60 over decorateCardTextTwoLine
        // matches the taller root view (333 - 273).
        param.height = resManager.calcValueInt(206);

        int topMargin = resManager.calcValueInt(44);
        v.setPadding(0, topMargin, 0, 0);
    }

    public static void decorateCardDateOneLine(ResourceManager resManager, TextView v, boolean isDisplayImage) {

        // With an image the date gets no top padding. Without one, padding and height grow by the
        // same amount, so the text keeps 70 in both cases (126 - 56 = 70).
        int topMargin;

        if (isDisplayImage)
        {
             topMargin = resManager.calcValueInt(0);
        }
        else
        {
            topMargin = resManager.calcValueInt(56);
        }

        v.setPadding(0, topMargin, 0, 0);
        v.setGravity(Gravity.LEFT | Gravity.TOP);
        v.setIncludeFontPadding(false);

        ViewGroup.LayoutParams param = v.getLayoutParams();

        if (isDisplayImage)
        {
            param.height = resManager.calcValueInt(70);
        }
        else
        {
            param.height = resManager.calcValueInt(126);
        }
    }

    public static void decorateCardDateTwoLine(ResourceManager resManager, TextView v, boolean isDisplayImage) {

        int topMargin;

        // Same rule as the one-line case: without an image 104 - 34 = 70; with one, 70 and no
        // padding.
        if (isDisplayImage)
        {
            topMargin = resManager.calcValueInt(0);
        }
        else
        {
            topMargin = resManager.calcValueInt(34);
        }

        v.setPadding(0, topMargin, 0, 0);
        v.setGravity(Gravity.LEFT | Gravity.TOP);
        v.setIncludeFontPadding(false);

        ViewGroup.LayoutParams param = v.getLayoutParams();

        if (isDisplayImage)
        {
            param.height = resManager.calcValueInt(70);
        }
        else
        {
            param.height = resManager.calcValueInt(104);
        }
    }

    public static void decorateCardDateTwoLineOver(ResourceManager resManager, TextView v, boolean isDisplayImage) {

        int topMargin;

        // Both branches give 34 padding and 104 height, so isDisplayImage does not change the
        // result here.
        if (isDisplayImage)
        {
            topMargin = resManager.calcValueInt(34);
        }
        else
        {
            topMargin = resManager.calcValueInt(34);
        }

        v.setPadding(0, topMargin, 0, 0);
        v.setGravity(Gravity.LEFT | Gravity.TOP);
        v.setIncludeFontPadding(false);

        ViewGroup.LayoutParams param = v.getLayoutParams();

        if (isDisplayImage)
        {
            param.height = resManager.calcValueInt(104);
        }
        else
        {
            param.height = resManager.calcValueInt(104);
        }
    }


    public static void decorateRootViewOneLine(ResourceManager resManager, View v) {

        ViewGroup.LayoutParams param = v.getLayoutParams();
        // One-line and two-line cards share a root height of 273. Only TwoLineOver differs.
        param.height = resManager.calcValueInt(273);
    }

    public static void decorateRootViewTwoLine(ResourceManager resManager, View v) {

        ViewGroup.LayoutParams param = v.getLayoutParams();
        param.height = resManager.calcValueInt(273);
    }

    public static void decorateRootViewTwoLineOver(ResourceManager resManager, View v) {

        ViewGroup.LayoutParams param = v.getLayoutParams();
        // 333 = 273 + 60, matching the 60 extra text height of decorateCardTextTwoLineOver over
        // decorateCardTextTwoLine.
        param.height = resManager.calcValueInt(333);
    }

}
