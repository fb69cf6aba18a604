/*
 * Sizes and spaces the views of an about screen: static methods take an already inflated view plus
 * the shared ResourceManager, turn SizeDef.AboutFragment constants into values through
 * calcValueInt or calcTextSize, and write them into the view. The layout params are edited in
 * place with no setLayoutParams or requestLayout call, so these methods should run before the view
 * is first laid out, or the new values wait for the next layout pass.
 */
package com.calravel.memotime.decorator;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravel.memotime.singleton.ResourceManager;
import com.calravel.starlib.def.SizeDef;

public class AboutDecorator {

    /**
     * The view must already sit in a parent whose layout params extend MarginLayoutParams; a view
     * with no params gives null here, and any other params type makes the cast throw
     * ClassCastException.
     */
    public static final void decorateAboutIcon(ResourceManager resManager, View v) {

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        param.width = resManager.calcValueInt(SizeDef.AboutFragment.ABOUT_ICON_WIDTH);
        param.height = resManager.calcValueInt(SizeDef.AboutFragment.ABOUT_ICON_HEIGHT);
        param.topMargin = resManager.calcValueInt(SizeDef.AboutFragment.ABOUT_ICON_TOP_MARGIN);
    }

    public static final void decorateAppName(ResourceManager resManager, TextView v) {

        float fontSize = resManager.calcTextSize(SizeDef.AboutFragment.ABOUT_APP_NAME_TEXT_SIZE);
        // A size given in sp units is scaled again by the user's font-size setting, unlike the
        // margins, which are plain pixels.
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        param.topMargin = resManager.calcValueInt(SizeDef.AboutFragment.ABOUT_APP_NAME_TOP_MARGIN);
        param.bottomMargin = resManager.calcValueInt(SizeDef.AboutFragment.ABOUT_APP_NAME_BOTTOM_MARGIN);
    }

    public static final void decorateAppVersion(ResourceManager resManager, TextView v) {

        float fontSize = resManager.calcTextSize(SizeDef.AboutFragment.ABOUT_VERSION_TEXT_SIZE);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        param.rightMargin = resManager.calcValueInt(SizeDef.AboutFragment.ABOUT_VERSION_RIGHT_MARGIN);
    }

    public static final void decorateAppCopyright(ResourceManager resManager, TextView v) {

        float fontSize = resManager.calcTextSize(SizeDef.AboutFragment.ABOUT_COPYRIGHT_TEXT_SIZE);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        param.bottomMargin = resManager.calcValueInt(SizeDef.AboutFragment.ABOUT_COPYRIGHT_BOTTOM_MARGIN);
    }
}
