/*
 * Receives the typeface pushed by a font subject so that a view can redraw with it.
 */
package com.calravel.memotime.font;

import android.graphics.Typeface;

public interface SystemFontObserver {
	public void resetFont(Typeface typeface);
}
