package com.calravel.memotime;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The drawer's grid of the 12 stamp toggles; LeftDrawerDecorator sizes it and
 * StampGridViewAdapter fills it.
 */
public class StampGridView extends GridView {

	public StampGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
