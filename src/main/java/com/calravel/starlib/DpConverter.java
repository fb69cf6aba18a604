/*
 * Scales sizes and margins given on a fixed virtual screen to pixels for the running display, in
 * proportion to the display's width or height, and writes them into a view's layout params. The
 * activity and the virtual size sit in static fields that setConfig fills, so setConfig must run
 * before any setLayout call. Those values are shared by every instance, including the one
 * getInstance returns.
 */
package com.calravel.starlib;

import android.app.Activity;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class DpConverter {

    /**
     * Replaced on each setConfig call; getInstance creates an unconfigured instance only when none
     * exists yet.
     */
    private static DpConverter converter;

    public final static int LINEAR_LAYOUT = 1;
    public final static int RELATIVE_LAYOUT = 2;

    public final static int HORIZONTAL = 1;
    public final static int VERTICAL = 2;

    /**
     * These fields are static, so a constructor writing them through this still changes them for
     * the whole class.
     */
    private static Activity activity;
    private static float virtualWidth;
    private static float virtualHeight;

    private DpConverter(Activity activity, float virtualWidth, float virtualHeight) {
        this.virtualWidth = virtualWidth;
        this.virtualHeight = virtualHeight;
        this.activity = activity;
    }

    public DpConverter() {
    }

    public static DpConverter getInstance() {
        if (converter == null) {
            converter = new DpConverter();
        }
        return converter;
    }

    /**
     * Can be called on any instance, even the one from getInstance, because old and new converters
     * read the same static values.
     */
    public DpConverter setConfig(Activity activity, float virtualWidth, float virtualHeight) {
        converter = new DpConverter(activity, virtualWidth, virtualHeight);
        return converter;
    }

    /*
        1. layout_parma를 설정을 하려는 view에게 삽입
     */
    public void setLayout(View view, float width, float height) {
        int w = convertDpToPixel(width, HORIZONTAL);
        int h = convertDpToPixel(height, VERTICAL);

        // Reuses the params object the view already holds and changes only its width and height.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = h;

        view.setLayoutParams(layoutParams);

    }

    /**
     * 가상 화면 기준의 크기와 마진을 실제 디바이스 화면에 맞게 변환해서 view에 적용한다.
     *
     * @param viewGroup 적용하려는 view들을 감쌀 레이아웃 종류
     */
    public void setLayout(int viewGroup, View view, float width, float height, float marLeft, float marTop, float marRight, float marBot) {
        int w = convertDpToPixel(width, HORIZONTAL);
        int h = convertDpToPixel(height, VERTICAL);

        int mLeft = convertDpToPixel(marLeft, HORIZONTAL);
        int mTop = convertDpToPixel(marTop, VERTICAL);
        int mRight = convertDpToPixel(marRight, HORIZONTAL);
        int mBot = convertDpToPixel(marBot, VERTICAL);

        // Copies the view's current params into margin params, then rebuilds them as the chosen
        // layout's params; a viewGroup other than LINEAR_LAYOUT or RELATIVE_LAYOUT leaves the
        // view's params as they were.
        ViewGroup.MarginLayoutParams p = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        p.width = w;
        p.height = h;
        p.setMargins(mLeft, mTop, mRight, mBot);

        switch (viewGroup) {
            case LINEAR_LAYOUT:
                view.setLayoutParams(new LinearLayout.LayoutParams(p));
                break;
            case RELATIVE_LAYOUT:
                view.setLayoutParams(new RelativeLayout.LayoutParams(p));
                break;
        }
    }

    /**
     * 가상 화면 크기 대비 실제 화면 크기의 비율로 값을 픽셀로 변환한다.
     */
    private static int convertDpToPixel(float dp, int direction) {
        Display displayparm = activity.getWindowManager().getDefaultDisplay();
        int mDisplayWidth = displayparm.getWidth();
        int mDisplayHeight = displayparm.getHeight();

        // Stays 0 for a direction other than HORIZONTAL or VERTICAL.
        float px = 0.f;

        switch (direction) {
            case HORIZONTAL:
                // With a display 1440 px wide and a virtualWidth of 1080, dp 798 gives 1440 * 798
                // / 1080 = 1064.0, so 1064 px; the cast cuts fractions toward zero.
                px = mDisplayWidth * dp / virtualWidth;
                break;
            case VERTICAL:
                px = mDisplayHeight * dp / virtualHeight;
                break;
        }

        return (int) px;
    }
}
