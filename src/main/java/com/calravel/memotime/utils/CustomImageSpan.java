/*
 * Abstract ImageSpan type that marks checkbox images: changeCheckbox places them and
 * CustomLinkMovementMethod finds them by touch.
 */
package com.calravel.memotime.utils;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public abstract class CustomImageSpan extends ImageSpan {

    boolean isOn = false;
    public CustomImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }
}
