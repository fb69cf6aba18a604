/*
 * Checks the samples of a first start: stored memos are keyed by their text for the set, stamp and
 * image checks, card dates must not rise down the list, and a relaunch must leave four memos.
 */
package com.calravel.memotime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calravel.memotime.data.Memo;
import com.calravel.memotime.singleton.MemoManager;

import org.junit.Test;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartCreatesTheSampleMemosOnceAndListsThemNewestFirst() {
        start();
        Map<String, Memo> stored = new HashMap<>();
        for (Memo m : new MemoManager(activity).findMemoListAll()) {
            stored.put(m.getMemo(), m);
        }
        assertEquals(new HashSet<>(Arrays.asList(sample(1), sample(2), sample(3), sample(4))), stored.keySet());
        // stamps[i] and images[i] belong to sample(i + 1), and null means the memo has no image.
        int[] stamps = {0, 4, 5, 6};
        String[] images = {null, "file:///android_asset/sample_01.jpg", "file:///android_asset/sample_03.jpg", null};
        for (int i = 0; i < 4; i++) {
            Memo memo = stored.get(sample(i + 1));
            assertEquals(stamps[i], memo.getStamp());
            assertEquals(images[i], memo.getImages().isEmpty() ? null : memo.getImages().get(0).getLocalImagePath());
        }

        List<String> cards = cardTexts(cardList());
        assertEquals(4, cards.size());
        Date previous = null;
        for (String card : cards) {
            Date date = stored.get(card).getModifyDateTime();
            // Equal dates pass, so two cards modified at the same instant may come in either
            // order.
            assertFalse(previous != null && date.after(previous));
            previous = date;
        }

        // Pause, stop and destroy end the first activity so the next start is a relaunch, and a
        // count of four then shows the samples were not added again.
        controller.pause().stop().destroy();
        start();
        assertEquals(4, new MemoManager(activity).findMemoListAll().size());
    }
}
