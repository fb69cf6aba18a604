/*
 * Seeds the memo store with sample memos through a lazily created singleton. addTestMemoMany calls
 * addTestMemo 200 times, and each call builds memos from a fixed array of nine texts and hands
 * them to a new MemoManager.
 */
package com.calravel.memotime.test;

import android.content.Context;

import com.calravel.memotime.data.Memo;
import com.calravel.memotime.singleton.MemoManager;

public class TestDataManager {

    private static TestDataManager instance;
    private Context context;

    /**
     * Synchronized so that two first calls still create only one instance; later calls ignore
     * their context argument and keep the first one.
     */
    public static synchronized TestDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new TestDataManager(context);
        }
        return instance;
    }

    private TestDataManager(Context context) {
        this.context = context;
    }

    public void addTestMemoMany() {
        // 200 batches of 5 give 1000 memos, each batch reusing the first five texts and stamps 0
        // to 4.
        for (int i = 0; i < 200 ; i ++) {
            addTestMemo(5);
        }
    }

    public int addTestMemo(int no) {

        MemoManager memoManager = new MemoManager(context);

        String[] testMemo = {"가짐보다 쓰임이 더 중요하고,더함보다 덜함이 중요",

                "책 속의 명언\n가짐보다 쓰임이 더 중요하고,더함보다 덜함이 중요",

                "뉴질랜드 남섬 여행 첫째날\n아침에 일어나 급하게 준비하고 버스시간에 딱 맞춰 나갔다." +
                        " 아침에 보는 카이코라의 풍경은 너무 아름다웠다",

                "가짐보다 쓰임이 더 중요하고,더함보다 덜함이 중요",

                "책 속의 명언\n가짐보다 쓰임이 더 중요하고,더함보다 덜함이 중요",

                "뉴질랜드 남섬 여행 첫째날\n아침에 일어나 급하게 준비하고 버스시간에 딱 맞춰 나갔다." +
                        " 아침에 보는 카이코라의 풍경은 너무 아름다웠다",

                "가짐보다 쓰임이 더 중요하고,더함보다 덜함이 중요",

                "책 속의 명언\n가짐보다 쓰임이 더 중요하고,더함보다 덜함이 중요",

                "뉴질랜드 남섬 여행 첫째날\n아침에 일어나 급하게 준비하고 버스시간에 딱 맞춰 나갔다." +
                        " 아침에 보는 카이코라의 풍경은 너무 아름다웠다"};

        // no must be at most 9, the array length, and memo i gets text i and stamp i. A larger no
        // throws ArrayIndexOutOfBoundsException after nine memos are already created.
        for (int i = 0; i < no; i++) {
            Memo memo = new Memo();
            memo.setMemo(testMemo[i]);
            memo.setStamp(i);
            memoManager.createMemo(memo);
        }

       return no;
    }
}
