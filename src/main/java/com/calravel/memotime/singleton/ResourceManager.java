/*
 * Caches typefaces, display size and density once, when the singleton is first created, and turns
 * stamp indexes into resource ids from typed arrays. The starting typeface follows the PrefManager
 * font setting, and setSystemFont switches it later. The size helpers scale values with the cached
 * density, and calcTextSize also uses the cached display height. All lookups use the context from
 * the first getInstance call.
 */
package com.calravel.memotime.singleton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;

import com.calravel.memotime.R;
import com.calravel.memotime.utils.LogUtils;
import com.calravel.memotime.utils.SizeUtil;
import com.calravel.starlib.def.SizeDef;

public class ResourceManager {
    private static final String TAG = "ResourceManager";

    private static ResourceManager instance = null;
    private Context context;
    private PrefManager prefManager;

    private Typeface appTypeface;
    private Typeface systemTypeface;
    private Typeface currentTypeface;
    private int displayWidth;
    private int displayHeight;
    private float density;

    public static synchronized ResourceManager getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceManager(context);
        }
        return instance;
    }

    private ResourceManager(Context context) {
        this.context = context;
        this.prefManager = PrefManager.getInstance(context);

        // Loads Roboto-Regular.ttf from the app assets, which must exist when the singleton is
        // created.
        appTypeface = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
        systemTypeface = Typeface.create("", Typeface.NORMAL);

        // Only the starting choice comes from preferences; setSystemFont changes it for this
        // instance alone.
        boolean useSystemFont = prefManager.useSystemFont();
        if (useSystemFont) {
            currentTypeface = systemTypeface;
        } else {
            currentTypeface = appTypeface;
        }

        // Width, height and density are read here only, so getDisplayWidth and getDisplayHeight
        // return the values from creation time.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        displayWidth = dm.widthPixels;
        displayHeight = dm.heightPixels;
        density = dm.density;
    }

    public void displaySystemInfo() {
        LogUtils.ilog(TAG, "Display Width = " + displayWidth);
        LogUtils.ilog(TAG, "Display Height = " + displayHeight);
        LogUtils.ilog(TAG, "Density = " + density);
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    /**
     * Each lookup opens the typed array, resolves the index to a resource id, and returns 1 when
     * that entry holds no resource reference; recycle returns the array to the shared pool.
     */
    public int getMainStampDrawableId(int stampIndex) {
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.main_stamp_drawable_array);
        int stampDrawableId = typedArray.getResourceId(stampIndex, 1);
        typedArray.recycle();

        return stampDrawableId;
    }

    public int getStampDrawableId(int stampIndex) {
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.stamp_drawable_array);
        int stampDrawableId = typedArray.getResourceId(stampIndex, 1);
        typedArray.recycle();

        return stampDrawableId;
    }

    public int getPopupStampDrawableId(int stampIndex) {
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.popup_stamp_drawable_array);
        int stampDrawableId = typedArray.getResourceId(stampIndex, 1);
        typedArray.recycle();

        return stampDrawableId;
    }

    public int getMainlStampDrawableId(int stampIndex) {
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.mainl_stamp_array);
        int stampDrawableId = typedArray.getResourceId(stampIndex, 1);
        typedArray.recycle();

        return stampDrawableId;
    }

    public int getMainlStampSelDrawableId(int stampIndex) {
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.mainl_stamp_sel_array);
        int stampDrawableId = typedArray.getResourceId(stampIndex, 1);
        typedArray.recycle();

        return stampDrawableId;
    }

    public int getStampToggleDrawableId(int stampIndex) {
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.left_drawer_stamp_toggle_drawable_array);
        int stampDrawableId = typedArray.getResourceId(stampIndex, 1);
        typedArray.recycle();

        return stampDrawableId;
    }

    public int getPopupStampDrawableSelectedId(int stampIndex) {
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.popup_stamp_drawable_selected_array);
        int stampDrawableId = typedArray.getResourceId(stampIndex, 1);
        typedArray.recycle();

        return stampDrawableId;
    }

    /**
     * The result is a color resource id, not a color value; getColor resolves it.
     */
    public int getStampColorId(int stampIndex) {
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.stamp_color_array);
        int stampColorId = typedArray.getResourceId(stampIndex, 1);
        typedArray.recycle();

        return stampColorId;
    }

    public int getViewStampId(int stampIndex) {
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.view_stamp_button_drawable_array);
        int stampColorId = typedArray.getResourceId(stampIndex, 1);
        typedArray.recycle();
        return stampColorId;
    }

    public int getStampButtonDrawableId(int stampIndex) {
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.stamp_button_drawable_array);
        int stampDrawableId = typedArray.getResourceId(stampIndex, 1);
        typedArray.recycle();

        return stampDrawableId;
    }

    public int getPopupStampButtonId(int stampIndex) {
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.popup_stamp_button_drawable_array);
        int stampId = typedArray.getResourceId(stampIndex, 1);
        typedArray.recycle();
        return stampId;
    }

    public int getColor(int colorId) {
        return context.getResources().getColor(colorId);
    }

    /**
     * Builds a fresh default typeface when switching to the system font, and does not write the
     * choice to PrefManager.
     */
    public void setSystemFont(boolean useSystemFont) {
        if (useSystemFont) {
            systemTypeface = Typeface.create("", Typeface.NORMAL);
            currentTypeface = systemTypeface;
        } else {
            currentTypeface = appTypeface;
        }
    }

    public Typeface getTypeface() {
        return currentTypeface;
    }

    /**
     * Each calc method passes the density cached at creation to SizeUtil.
     */
    public float[] calcSize(float width, float height) {
        return SizeUtil.calcSize(density, width, height);
    }

    public int calcValueInt(float value) {
        return (int)SizeUtil.calcValue(density, value);
    }

    public float calcValueFloat(float value) {
        return SizeUtil.calcValue(density, value);
    }

    // Scales a text height given for a 1920px-high screen to this display
    public float calcTextSize(float textHeight) {
        // On a display exactly BASE_HEIGHT tall, this returns textHeight divided by density; on a
        // display half that tall, it returns half of that.
        float calcTextSize =(displayHeight * textHeight) / SizeDef.Common.BASE_HEIGHT;
            return calcTextSize / density;
    }

    public void measureCardTextView(View v , int measureWidth, int measureHeight) {
        // AT_MOST caps the width, while UNSPECIFIED lets the height grow as far as the text needs;
        // read the result from the view's measured size afterward.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(measureWidth, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec;

        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(measureHeight, View.MeasureSpec.UNSPECIFIED);

        v.measure(widthMeasureSpec, heightMeasureSpec);
    }
}
