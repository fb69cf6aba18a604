/*
 * Translucent full-screen dialog that shows twelve stamp images. The caller sets the current stamp
 * with setSelectedStamp before showing it. onCreate builds the layout and swaps that stamp's
 * button to its selected drawable. Tapping a stamp reports its index to the listener and closes
 * the dialog; tapping the surrounding layout closes it without reporting. ResourceManager maps a
 * stamp index to its button id and its drawable id.
 */
package com.calravel.memotime.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravel.memotime.R;
import com.calravel.memotime.singleton.ResourceManager;

import java.util.ArrayList;

public class StampDialog extends Dialog implements View.OnTouchListener {

    private ResourceManager resManager;
    private StampClickListener listener;
    /**
     * Defaults to 0 and is read only in setLayout during onCreate. It must be set before the
     * dialog is first shown, and later changes do not redraw.
     */
    private int selectedStamp;

    private ArrayList<ImageView> stampList;
    private RelativeLayout stampLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Same dim setup as CommonUtils.setDialogDim.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        // setLayout looks up views in the inflated content, so it must come after setContentView.
        setContentView(R.layout.stamp_dialog);
        setLayout();

        setCanceledOnTouchOutside(true);
        stampLayout.setOnTouchListener(this);
    }


    public StampDialog(Context context, StampClickListener listener) {
        // The translucent no-title theme gives a see-through full-screen window behind the stamp
        // layout.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        resManager = ResourceManager.getInstance(context);
        this.listener = listener;
    }

    public void setSelectedStamp(int selectedStamp) {
        this.selectedStamp = selectedStamp;
    }

    private void setLayout() {

        stampLayout = (RelativeLayout) findViewById(R.id.stamp_layout);

        TextView titleView = (TextView) findViewById(R.id.stamp_dialog_title);
        String title = getContext().getString(R.string.select_stamp);
        titleView.setText(title);

        // List order matches the stamp index: position i is reported as index i, from 0 to 11.
        stampList = new ArrayList<>();
        stampList.add((ImageView) findViewById(R.id.pop_stamp_01));
        stampList.add((ImageView) findViewById(R.id.pop_stamp_02));
        stampList.add((ImageView) findViewById(R.id.pop_stamp_03));
        stampList.add((ImageView) findViewById(R.id.pop_stamp_04));
        stampList.add((ImageView) findViewById(R.id.pop_stamp_05));
        stampList.add((ImageView) findViewById(R.id.pop_stamp_06));
        stampList.add((ImageView) findViewById(R.id.pop_stamp_07));
        stampList.add((ImageView) findViewById(R.id.pop_stamp_08));
        stampList.add((ImageView) findViewById(R.id.pop_stamp_09));
        stampList.add((ImageView) findViewById(R.id.pop_stamp_10));
        stampList.add((ImageView) findViewById(R.id.pop_stamp_11));
        stampList.add((ImageView) findViewById(R.id.pop_stamp_12));

        // Change Selected Stamp to Selected before
        int stampButtonId = resManager.getPopupStampButtonId(selectedStamp);
        int stampDrawableId  = resManager.getPopupStampDrawableSelectedId(selectedStamp);

        ImageView imageView = (ImageView) findViewById(stampButtonId);
        imageView.setImageResource(stampDrawableId);

        // Setting listener
        for (int i = 0; i < stampList.size(); i++) {

            // Copied into a final local so that each anonymous listener keeps its own index.
            final int finalI = i;

            stampList.get(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, while the dialog is still showing.
                    listener.onStampClicked(finalI);
                    dismiss();
                }
            });
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Stamp images that have click listeners consume their own touches, so this sees touches
        // on the layout's empty area. Any such touch, even a down event, dismisses the dialog.
        switch(v.getId()) {

            // Close Stamp Dialog when clicking the outside of the list
            case R.id.stamp_layout: {
                dismiss();
            }
            break;

        }

        return false;
    }

}
