/*
 * Adds a fixed gap to the right of every RecyclerView item, with the width scaled once, at
 * construction, by ResourceManager.
 */
package com.calravel.memotime.gallery;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calravel.memotime.singleton.ResourceManager;

/**
 * Space after each image of the gallery strip, in the app's 1080-wide units.
 */
public class GalleryDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public GalleryDecoration(Context context, int space) {
        this.space = ResourceManager.getInstance(context).calcValueInt(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left, top and bottom stay zero, so even the last item keeps the gap.
        outRect.set(0, 0, space, 0);
    }
}
