/*
 * Memo operations for creating memos, fetching them by id, searching by text, stamp or favorite,
 * updating them in whole or by one column, and deleting them.
 */
package com.calravel.memotime.singleton;

import com.calravel.memotime.data.Memo;

import java.util.ArrayList;

public interface MemoManagerInterface {

	/**
	 * 메모기능
	 */
	
	public int createMemo(Memo memo);
	public Memo createEmptyMemo();
	public Memo getMemo(int memoId);
	public ArrayList<Memo> findMemoListAll();
    public ArrayList<Memo> findMemoList(int stampImg);
	public ArrayList<Memo> findMemoList(String memoText);
	public ArrayList<Memo> findMemoListIsFavorite();
    public boolean updateMemo(Memo memo);
    public boolean updateMemo(Memo memo, String columnName);
	public boolean deleteMemo(int memoId);
}
