package com.calravel.memotime;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calravel.memotime.data.MemoImage;
import com.calravel.memotime.fragment.MemoFragment;
import com.calravel.memotime.singleton.MemoManager;

import java.util.ArrayList;

/**
 * Shows one image of a memo full screen: extras "id" (memo id) and "position" (index of the image).
 */
public class GalleryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        setContentView(imageView);

        int memoId = getIntent().getIntExtra("id", MemoFragment.NEW_MEMO_ID);
        int position = getIntent().getIntExtra("position", 0);
        // An unsaved memo has no stored images yet, so there may be nothing to show.
        ArrayList<MemoImage> images = new MemoManager(this).getMemoImageList(memoId);
        if (position < images.size()) {
            Glide.with(this).load(images.get(position).getLocalImagePath()).fitCenter().into(imageView);
        }
    }
}
