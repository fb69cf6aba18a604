package com.calravel.memotime;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.calravel.memotime.singleton.MemoManager;

import org.junit.Test;

import java.util.Arrays;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartCreatesTheSampleMemosOnceAndListsThemNewestFirst() {
        start();
        MemoManager memos = new MemoManager(activity);
        assertEquals(4, memos.findMemoListAll().size());
        ListView list = view(R.id.cardListView);
        assertEquals(Arrays.asList(activity.getString(R.string.sample_memo_1), activity.getString(R.string.sample_memo_2),
                activity.getString(R.string.sample_memo_3), activity.getString(R.string.sample_memo_4)), cardTexts(list));

        controller.pause().stop().destroy();
        start();
        assertEquals(4, memos.findMemoListAll().size());
    }
}
