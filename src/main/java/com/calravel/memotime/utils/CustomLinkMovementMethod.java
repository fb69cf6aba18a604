/*
 * Touch handler for memo text views that toggles a checkbox when its image is tapped. When the
 * finger lifts, it maps the touch point to a text offset. A touch on a link is consumed; otherwise
 * the tapped "[ ]" or "[x]" marker is flipped by rewriting the text and running
 * CommonUtils.changeCheckbox again. One shared instance serves every view, and the context sits in
 * a static field that each getInstance call sets, so getInstance must run before any toggle.
 */
package com.calravel.memotime.utils;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class CustomLinkMovementMethod extends LinkMovementMethod {

    /**
     * The last context passed to getInstance, used to load drawables when checkboxes are redrawn.
     */
    private static Context movementContext;
    private static CustomLinkMovementMethod linkMovementMethod = new CustomLinkMovementMethod();

    public final static String checkBoxOn = "[x]";
    public final static String checkBoxOff = "[ ]";

    /**
     * Each call overwrites the stored context and returns the same shared instance.
     */
    public static MovementMethod getInstance(Context c) {
        movementContext = c;
        return linkMovementMethod;
    }

    // Called when a touch event dispatches a MotionEvent to a TextView.
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates by removing padding and adding
            // scroll: a tap at y=120 with 20 top padding and 300 scroll becomes layout y=400.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-length range at off returns the spans that cover that character.
            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
            CustomImageSpan[] imgSpan = buffer.getSpans(off, off,
                    CustomImageSpan.class);

            // A touch on a link is consumed here whatever its URL scheme.
            if (link.length != 0) {
                String url = link[0].getURL();
                boolean isLinked = false;
                if (url.startsWith("https")) {
                    isLinked = true;
                } else if (url.startsWith("http")) {
                    isLinked = true;
                } else if (url.startsWith("tel")) {
                    isLinked = true;
                } else if (url.startsWith("mailto")) {
                    isLinked = true;
                }
                if (isLinked) {
                }
                return true;
            } else if (imgSpan.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    String str = widget.getText().toString();
                    // The span covers exactly the marker, so substring(start, end) is the
                    // three-character marker. An unchecked marker becomes checked; anything else
                    // becomes unchecked.
                    int start = buffer.getSpanStart(imgSpan[0]);
                    int end = buffer.getSpanEnd(imgSpan[0]);

                    if (str.substring(start, end).equals(checkBoxOff)) {
                        changeCheckOn(widget, start, end);
                    } else {
                        changeCheckOff(widget, start, end);
                    }
                    // Clears the selection so that no range stays highlighted after the text is
                    // replaced.
                    Selection.removeSelection(buffer);
                    return true;
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(imgSpan[0]),
                            buffer.getSpanEnd(imgSpan[0]));
                }
                return false;
            }
        }
        // Returns false without calling super, so LinkMovementMethod's own handling never runs.
        return false;
    }

    /**
     * Splices the new marker in and sets plain text, which drops every span. changeCheckbox then
     * rebuilds all the checkbox images at memo-screen scale 1, using the stored context.
     */
    public void changeCheckOn(TextView widget, int start, int end) {
        String str = widget.getText().toString();
        String newStr = str.substring(0, start) + checkBoxOn
                + str.substring(end, str.length());
        widget.setText(newStr);
        CommonUtils.changeCheckbox(widget, movementContext, CommonUtils.FROM_MEMO_FRAGMENT );
    }

    public void changeCheckOff(TextView widget, int start, int end) {
        String str = widget.getText().toString();
        String newStr = str.substring(0, start) + checkBoxOff
                + str.substring(end, str.length());
        widget.setText(newStr);
        CommonUtils.changeCheckbox(widget, movementContext, CommonUtils.FROM_MEMO_FRAGMENT );
    }
}
