/*
 * Styles a settings list: a screen title, a profile image with its title, and rows whose text
 * views share a set of private helpers. decorateTitleItem combines font size and typeface, row
 * height and left padding. decorateSystemFontValue uses right padding in place of the left. All
 * values come from SizeDef.Settings through the shared ResourceManager, and the height helpers
 * need a parent that uses MarginLayoutParams.
 */
package com.calravel.memotime.decorator;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravel.memotime.singleton.ResourceManager;
import com.calravel.starlib.def.SizeDef;

public class SettingsDecorator {

    public static final void decorateTitle(ResourceManager resManager, TextView v) {
        // Unlike decorateTitleSize, this sets only the size and leaves the typeface from the
        // layout.
        float fontSize = resManager.calcTextSize(SizeDef.Settings.TITLE_SIZE);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        param.height = resManager.calcValueInt(SizeDef.Settings.TITLE_HEIGHT);
    }

    /**
     * Uses PROFILE_IMAGE_TITLE_HEIGHT instead of the row height from decorateItemHeight, but
     * otherwise matches decorateTitleItem.
     */
    public static final void decorateProfileImageTitle(ResourceManager resManager, TextView v) {
        decorateTitleSize(resManager, v);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        param.height = resManager.calcValueInt(SizeDef.Settings.PROFILE_IMAGE_TITLE_HEIGHT);

        decorateItemLeftPadding(resManager, v);
    }

    public static void decorateProfileImageView(ResourceManager resManager, View v) {

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        param.width = resManager.calcValueInt(SizeDef.Settings.PROFILE_IMAGE_WIDTH);
        param.height = resManager.calcValueInt(SizeDef.Settings.PROFILE_IMAGE_HEIGHT);
        param.bottomMargin = resManager.calcValueInt(SizeDef.Settings.PROFILE_IMAGE_BOTTOM_MARGIN);
    }

    /**
     * The Facebook, email, system font and version titles all run the same decorateTitleItem, so
     * changing that helper restyles all four rows together.
     */
    public static final void decorateFacebookTitle(ResourceManager resManager, TextView v) {
        decorateTitleItem(resManager, v);
    }

    public static final void decorateEmailTitle(ResourceManager resManager, TextView v) {
        decorateTitleItem(resManager, v);
    }

    public static final void decorateSystemFontTitle(ResourceManager resManager, TextView v) {
        decorateTitleItem(resManager, v);
    }

    public static final void decorateVersionTitle(ResourceManager resManager, TextView v) {
        decorateTitleItem(resManager, v);
    }

    private static final void decorateTitleItem(ResourceManager resManager, TextView v) {
        decorateTitleSize(resManager, v);
        decorateItemHeight(resManager, v);
        decorateItemLeftPadding(resManager, v);
    }

    public static void decorateSystemFontValue(ResourceManager resManager, TextView v) {

        decorateTitleSize(resManager, v);
        decorateItemHeight(resManager, v);
        // Right padding takes the place of the left padding a title gets, so this value is inset
        // from the right while its title is inset from the left.
        decorateItemRightPadding(resManager, v);
    }

    private static final void decorateTitleSize(ResourceManager resManager, TextView v) {
        float fontSize = resManager.calcTextSize(SizeDef.Settings.TITLE_SIZE);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        v.setTypeface(resManager.getTypeface());
    }

    private static final void decorateItemHeight(ResourceManager resManager, TextView v) {
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        param.height = resManager.calcValueInt(SizeDef.Settings.ITEM_HEIGHT);
    }

    private static final void decorateItemLeftPadding(ResourceManager resManager, TextView v) {
        // The ITEM_LEFT_MARGIN value is applied as padding, not as a layout margin, and setPadding
        // zeroes the other three sides, so calling this and decorateItemRightPadding on one view
        // keeps only the side set by the later call.
        int padding = resManager.calcValueInt(SizeDef.Settings.ITEM_LEFT_MARGIN);
        v.setPadding(padding, 0, 0, 0);
    }

    private static final void decorateItemRightPadding(ResourceManager resManager, TextView v) {
        int padding = resManager.calcValueInt(SizeDef.Settings.ITEM_RIGHT_MARGIN);
        v.setPadding(0, 0, padding, 0);
    }

    public static void decorateSeparator(ResourceManager resManager, View v) {

        ViewGroup.LayoutParams param = v.getLayoutParams();
        // Plain LayoutParams with no cast, so the separator can sit in any kind of parent.
        param.height = resManager.calcValueInt(SizeDef.Settings.ITEM_SEP_HEIGHT);
    }
}
