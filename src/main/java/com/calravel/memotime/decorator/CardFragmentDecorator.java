/*
 * Styles a memo card and the views inside it. Methods come in sets named OneLine, TwoLine and
 * TwoLineOver, which read the CARD1/2/3, TEXT1/2/3 and DATE1/2/3 constants. decorateRootView* sets
 * the card's height, decorateCardText* sets the text box, and decorateCardDate* places the date.
 * The date methods use isDisplayImage to choose between the WITH_IMAGE constants and the plain
 * ones. Shared methods give the text and date the ResourceManager typeface, white color and sizes
 * from SizeDef.Text, and the two image methods size the picture from IMAGE1 or IMAGE3 margins.
 */
package com.calravel.memotime.decorator;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravel.memotime.singleton.ResourceManager;
import com.calravel.starlib.def.SizeDef;

public class CardFragmentDecorator {

    public static void decorateCardFrameLayout(ResourceManager resManager, View v) {

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
        param.leftMargin = resManager.calcValueInt(SizeDef.CardFragment.CARD_FRAME_LEFT_MARGIN);
        param.rightMargin = resManager.calcValueInt(SizeDef.CardFragment.CARD_FRAME_RIGHT_MARGIN);
    }

    public static void decorateCardBackLayout(ResourceManager resManager, View v) {

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
        param.leftMargin = resManager.calcValueInt(SizeDef.CardFragment.CARD_BACK_LEFT_MARGIN);

        int padding = resManager.calcValueInt(SizeDef.CardFragment.CARD_BACK_LEFT_PADDING);
        v.setPadding(padding, 0, 0, 0);
    }

    public static void decorateCardTextLayout(ResourceManager resManager, View v) {

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
        // The right margin comes from the literal 34 passed straight to calcValueInt rather than
        // from a SizeDef constant, so changing it means editing this line.
        param.rightMargin = resManager.calcValueInt(34);
    }

    public static void decorateCardImageBorder(ResourceManager resManager, ImageView v) {

        // The white background shows through the equal padding on all four sides, so the image
        // appears inside a white frame whose width is CARD_IMAGE_BORDER.
        v.setBackgroundColor(Color.WHITE);
        int border = resManager.calcValueInt(SizeDef.CardFragment.CARD_IMAGE_BORDER);
        v.setPadding(border, border, border, border);
    }

    /**
     * Width and height are the same as in decorateCardImageThreeLine; only the right, top and
     * bottom margins differ, read from the IMAGE1 constants instead of IMAGE3.
     */
    public static void decorateCardImageOneTwoLine(ResourceManager resManager, ImageView v) {

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)v.getLayoutParams();

        param.width = resManager.calcValueInt(SizeDef.CardFragment.CARD_IMAGE_WIDTH);
        param.height = resManager.calcValueInt(SizeDef.CardFragment.CARD_IMAGE_HEIGHT);
        param.rightMargin = resManager.calcValueInt(SizeDef.CardFragment.CARD_IMAGE1_RIGHT_MARGIN);
        param.topMargin = resManager.calcValueInt(SizeDef.CardFragment.CARD_IMAGE1_TOP_MARGIN);
        param.bottomMargin = resManager.calcValueInt(SizeDef.CardFragment.CARD_IMAGE1_BOTTOM_MARGIN);
    }

    public static void decorateCardImageThreeLine(ResourceManager resManager, ImageView v) {

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams)v.getLayoutParams();

        param.width = resManager.calcValueInt(SizeDef.CardFragment.CARD_IMAGE_WIDTH);
        param.height = resManager.calcValueInt(SizeDef.CardFragment.CARD_IMAGE_HEIGHT);
        param.rightMargin = resManager.calcValueInt(SizeDef.CardFragment.CARD_IMAGE3_RIGHT_MARGIN);
        param.topMargin = resManager.calcValueInt(SizeDef.CardFragment.CARD_IMAGE3_TOP_MARGIN);
        param.bottomMargin = resManager.calcValueInt(SizeDef.CardFragment.CARD_IMAGE3_BOTTOM_MARGIN);
    }

    public static void decorateCardText(ResourceManager resManager, TextView v) {

        // setMaxLines runs after setSingleLine(false) because turning single-line mode off resets
        // the maximum line count; in the other order the TEXT_MAX_LINES cap would be lost.
        v.setSingleLine(false);
        v.setTypeface(resManager.getTypeface());
        v.setTextColor(Color.WHITE);
        v.setMaxLines(SizeDef.Text.TEXT_MAX_LINES);

        float fontSize = resManager.calcTextSize(SizeDef.Text.CARD_TEXT_HEIGHT);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }

    public static void decorateCardDate(ResourceManager resManager, TextView v) {

        // The date is held to one line and gets no max-lines call, unlike decorateCardText.
        v.setSingleLine();
        v.setTypeface(resManager.getTypeface());
        v.setTextColor(Color.WHITE);

        float fontSize = resManager.calcTextSize(SizeDef.Text.CARD_DATE_HEIGHT);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }

    /**
     * Uses plain LayoutParams with no cast, so the stamp can sit in any kind of parent; only width
     * and height change.
     */
    public static void decorateCardStamp(ResourceManager resManager, View v) {

        ViewGroup.LayoutParams param = v.getLayoutParams();

        param.width = resManager.calcValueInt(SizeDef.CardFragment.CARD_STAMP_WIDTH);
        param.height = resManager.calcValueInt(SizeDef.CardFragment.CARD_STAMP_HEIGHT);
    }

    public static void decorateCardFavorite(ResourceManager resManager, View v) {

        ViewGroup.LayoutParams param = v.getLayoutParams();

        param.width = resManager.calcValueInt(SizeDef.CardFragment.CARD_FAVORITE_WIDTH);
        param.height = resManager.calcValueInt(SizeDef.CardFragment.CARD_FAVORITE_HEIGHT);
    }

    public static void decorateCardTextOneLine(ResourceManager resManager, TextView v, boolean isDisplayImage) {

        // Font padding is turned off so the top padding set below is the exact gap above the first
        // line, with no extra space added by the font.
        v.setGravity(Gravity.LEFT | Gravity.TOP);
        v.setIncludeFontPadding(false);

        ViewGroup.LayoutParams param = v.getLayoutParams();
        param.height = resManager.calcValueInt(SizeDef.CardFragment.CARD_TEXT1_HEIGHT);

        int topMargin = resManager.calcValueInt(SizeDef.CardFragment.CARD_TEXT1_TOP_MARGIN);
        // The CARD_TEXT1_TOP_MARGIN value is applied as top padding inside the fixed height, not
        // as a layout margin, so it pushes the text down without moving the view.
        v.setPadding(0, topMargin, 0, 0);

    }

    public static void decorateCardTextTwoLine(ResourceManager resManager, TextView v, boolean isDisplayImage) {

        v.setGravity(Gravity.LEFT | Gravity.TOP);
        v.setIncludeFontPadding(false);
        // An extra of 0 with SizeDef.Text.TEXT_LINE_SPACING_MULTI makes the space between lines a
        // multiple of the font's line height.
        v.setLineSpacing(0.0f, SizeDef.Text.TEXT_LINE_SPACING_MULTI);

        ViewGroup.LayoutParams param = v.getLayoutParams();
        param.height = resManager.calcValueInt(SizeDef.CardFragment.CARD_TEXT2_HEIGHT);

        int topMargin = resManager.calcValueInt(SizeDef.CardFragment.CARD_TEXT2_TOP_MARGIN);
        v.setPadding(0, topMargin, 0, 0);
    }

    public static void decorateCardTextTwoLineOver(ResourceManager resManager, TextView v, boolean isDisplayImage) {

        v.setGravity(Gravity.LEFT | Gravity.TOP);
        v.setIncludeFontPadding(false);
        v.setLineSpacing(0.0f, SizeDef.Text.TEXT_LINE_SPACING_MULTI);

        ViewGroup.LayoutParams param = v.getLayoutParams();
        param.height = resManager.calcValueInt(SizeDef.CardFragment.CARD_TEXT3_HEIGHT);

        // Top padding here comes from the literal 44 rather than from a CARD_TEXT3 constant,
        // unlike the one-line and two-line variants.
        int topMargin = resManager.calcValueInt(44);
        v.setPadding(0, topMargin, 0, 0);
    }

    public static void decorateCardDateOneLine(ResourceManager resManager, TextView v, boolean isDisplayImage) {

        int topMargin;

        // Example: with isDisplayImage true, the top padding is CARD_DATE1_TOP_MARGIN_WITH_IMAGE
        // and the height below is CARD_DATE1_HEIGHT_WITH_IMAGE; with false, both come from the
        // plain CARD_DATE1 constants, so padding and height switch together.
        if (isDisplayImage)
        {
             topMargin = resManager.calcValueInt(SizeDef.CardFragment.CARD_DATE1_TOP_MARGIN_WITH_IMAGE);
        }
        else
        {
            topMargin = resManager.calcValueInt(SizeDef.CardFragment.CARD_DATE1_TOP_MARGIN);
        }

        // setPadding replaces all four sides, leaving only the chosen top offset.
        v.setPadding(0, topMargin, 0, 0);
        v.setGravity(Gravity.LEFT | Gravity.TOP);
        v.setIncludeFontPadding(false);

        ViewGroup.LayoutParams param = v.getLayoutParams();

        if (isDisplayImage)
        {
            param.height = resManager.calcValueInt(SizeDef.CardFragment.CARD_DATE1_HEIGHT_WITH_IMAGE);
        }
        else
        {
            param.height = resManager.calcValueInt(SizeDef.CardFragment.CARD_DATE1_HEIGHT);
        }
    }

    /**
     * Same flow as decorateCardDateOneLine, reading the DATE2 constants.
     */
    public static void decorateCardDateTwoLine(ResourceManager resManager, TextView v, boolean isDisplayImage) {

        int topMargin;

        if (isDisplayImage)
        {
            topMargin = resManager.calcValueInt(SizeDef.CardFragment.CARD_DATE2_TOP_MARGIN_WITH_IMAGE);
        }
        else
        {
            topMargin = resManager.calcValueInt(SizeDef.CardFragment.CARD_DATE2_TOP_MARGIN);
        }

        v.setPadding(0, topMargin, 0, 0);
        v.setGravity(Gravity.LEFT | Gravity.TOP);
        v.setIncludeFontPadding(false);

        ViewGroup.LayoutParams param = v.getLayoutParams();

        if (isDisplayImage)
        {
            param.height = resManager.calcValueInt(SizeDef.CardFragment.CARD_DATE2_HEIGHT_WITH_IMAGE);
        }
        else
        {
            param.height = resManager.calcValueInt(SizeDef.CardFragment.CARD_DATE2_HEIGHT);
        }
    }

    /**
     * Same flow as decorateCardDateOneLine, reading the DATE3 constants.
     */
    public static void decorateCardDateTwoLineOver(ResourceManager resManager, TextView v, boolean isDisplayImage) {

        int topMargin;

        if (isDisplayImage)
        {
            topMargin = resManager.calcValueInt(SizeDef.CardFragment.CARD_DATE3_TOP_MARGIN_WITH_IMAGE);
        }
        else
        {
            topMargin = resManager.calcValueInt(SizeDef.CardFragment.CARD_DATE3_TOP_MARGIN);
        }

        v.setPadding(0, topMargin, 0, 0);
        v.setGravity(Gravity.LEFT | Gravity.TOP);
        v.setIncludeFontPadding(false);

        ViewGroup.LayoutParams param = v.getLayoutParams();

        if (isDisplayImage)
        {
            param.height = resManager.calcValueInt(SizeDef.CardFragment.CARD_DATE3_HEIGHT_WITH_IMAGE);
        }
        else
        {
            param.height = resManager.calcValueInt(SizeDef.CardFragment.CARD_DATE3_HEIGHT);
        }
    }


    /**
     * Sets only the root height from CARD1_HEIGHT; the width stays as the layout defines it.
     */
    public static void decorateRootViewOneLine(ResourceManager resManager, View v) {

        ViewGroup.LayoutParams param = v.getLayoutParams();
        param.height = resManager.calcValueInt(SizeDef.CardFragment.CARD1_HEIGHT);
    }

    public static void decorateRootViewTwoLine(ResourceManager resManager, View v) {

        ViewGroup.LayoutParams param = v.getLayoutParams();
        param.height = resManager.calcValueInt(SizeDef.CardFragment.CARD2_HEIGHT);
    }

    public static void decorateRootViewTwoLineOver(ResourceManager resManager, View v) {

        ViewGroup.LayoutParams param = v.getLayoutParams();
        param.height = resManager.calcValueInt(SizeDef.CardFragment.CARD3_HEIGHT);
    }

}
