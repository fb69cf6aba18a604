package com.calravel.memotime;

/**
 * Callbacks after a memo is created, updated or deleted, each receiving the memo id.
 */
public interface MemoInterface {
    // 메모를 성공적으로 만들었을때 메모아이디를 전송함
    public void onCreatedMemo(int memoId);

    // 메모를 성공적으로 수정했을때 메모아이디를 전송함
    public void onUpdatedMemo(int memoId);

    // 메모를 성공적으로 삭제했을때 메모아이디를 전송함
    public void onDeletedMemo(int memoId);
}
