/*
 * Uses start(), frames(20) and view() from AppTestBase in that order, then reads the rows from the
 * list's adapter and draws the activity's whole decor view into the PNG.
 */
package com.calravel.memotime;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ListView;
import android.widget.TextView;

import com.calravel.memotime.cardview.CardViewAdapter;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here (README: mvn -B test -Dtest=StartApp): launches
 * MainActivity, prints the cards of the card screen and writes a screenshot to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void launch() throws Exception {
        start();
        frames(20);
        ListView list = view(R.id.cardListView);
        CardViewAdapter adapter = (CardViewAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getMemoId(i) >= 0) {
                android.view.View card = adapter.getView(i, null, list);
                // Line breaks in the card text become spaces so every card prints on one line.
                System.out.println("card: " + ((TextView) card.findViewById(R.id.cardText)).getText().toString().replace('\n', ' ')
                        + " | " + ((TextView) card.findViewById(R.id.cardDate)).getText());
            }
        }
        // The bitmap is a fixed 1080 by 1920 and draw clips to it, so any part of a larger window
        // is cut off.
        Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        activity.getWindow().getDecorView().draw(new Canvas(screen));
        // A missing target folder makes FileOutputStream throw, and try-with-resources closes the
        // file even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }
}
