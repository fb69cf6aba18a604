/*
 * Plain in-memory holder for one notification record: the memo id, a notified flag and a
 * notification time, exposed both as public fields and through matching getters and setters.
 */
package com.calravel.memotime.data;

import java.util.Date;

public class MemoNoti {
    public int MemoId;
    public boolean isNotified;
    public Date NotiDateTime;

    public int getMemoId() {
        return MemoId;
    }

    public void setMemoId(int memoId) {
        MemoId = memoId;
    }

    public boolean isNotified() {
        return isNotified;
    }

    public void setNotified(boolean notified) {
        isNotified = notified;
    }

    public Date getNotiDateTime() {
        return NotiDateTime;
    }

    public void setNotiDateTime(Date notiDateTime) {
        NotiDateTime = notiDateTime;
    }
}
