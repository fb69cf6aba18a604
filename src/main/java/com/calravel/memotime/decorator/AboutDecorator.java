package com.calravel.memotime.decorator;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravel.memotime.singleton.ResourceManager;

/**
 * Static helpers that size the About screen's views. Every number goes through ResourceManager
 * before it is applied, never straight into the params.
 */
public class AboutDecorator {

    public static final void decorateAboutIcon(ResourceManager resManager, View v) {

        // Throws ClassCastException unless the parent gives margin-aware layout params, and
        // NullPointerException if the view has no layout params yet.
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // Editing the params in place does not request a layout, so the new size shows on the next
        // layout pass.
        param.width = resManager.calcValueInt(192);
        param.height = resManager.calcValueInt(192);
        param.topMargin = resManager.calcValueInt(94);
    }

    public static final void decorateAppName(ResourceManager resManager, TextView v) {

        float fontSize = resManager.calcTextSize(48);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        param.topMargin = resManager.calcValueInt(66);
        param.bottomMargin = resManager.calcValueInt(34);
    }

    public static final void decorateAppVersion(ResourceManager resManager, TextView v) {

        float fontSize = resManager.calcTextSize(34);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        param.rightMargin = resManager.calcValueInt(20);
    }

    public static final void decorateAppCopyright(ResourceManager resManager, TextView v) {

        float fontSize = resManager.calcTextSize(30);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        param.bottomMargin = resManager.calcValueInt(50);
    }
}
