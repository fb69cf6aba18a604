package com.calravel.memotime.cardview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calravel.memotime.OnDetectScrollListener;
import com.calravel.memotime.OnFragmentCommander;
import com.calravel.memotime.fragment.MemoFragment;

/**
 * List of memo cards. A tap opens the memo through the fragment commander, and scrolling is
 * reported to the scroll listener as up or down.
 */
public class CardListView extends ListView implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	/**
	 * Screen that owns this list (1: card screen, 4: search screen), passed on when a memo opens.
	 */
	private int ownerFragment;
	private OnFragmentCommander fragmentCommander;
	private OnDetectScrollListener onDetectScrollListener;

	private int lastFirstVisibleItem;
	private int lastTop;

	public CardListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOwnerFragment(int ownerFragment) {
		this.ownerFragment = ownerFragment;
	}

	public void prepare(Activity activity, OnFragmentCommander fragmentCommander) {
		this.fragmentCommander = fragmentCommander;
		setOnItemClickListener(this);
		setOnScrollListener(this);
	}

	public void setOnDetectScrollListener(OnDetectScrollListener onDetectScrollListener) {
		this.onDetectScrollListener = onDetectScrollListener;
	}

	private boolean isEmptyMemo(int position) {
		return position != INVALID_POSITION
				&& ((CardViewAdapter) getAdapter()).getMemoId(position) == MemoFragment.NEW_MEMO_ID;
	}

	/**
	 * The blank placeholder card lies over the profile image, so a touch that starts on it is left
	 * to the views below.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN
				&& isEmptyMemo(pointToPosition((int) ev.getX(), (int) ev.getY()))) {
			return false;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!isEmptyMemo(position)) {
			fragmentCommander.commandViewMemo(((CardViewAdapter) getAdapter()).getMemoId(position), ownerFragment);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (onDetectScrollListener == null || getChildCount() == 0) {
			return;
		}
		int top = getChildAt(0).getTop();
		if (firstVisibleItem > lastFirstVisibleItem || (firstVisibleItem == lastFirstVisibleItem && top < lastTop)) {
			onDetectScrollListener.onDownScrolling();
		} else if (firstVisibleItem < lastFirstVisibleItem || top > lastTop) {
			onDetectScrollListener.onUpScrolling();
		}
		lastFirstVisibleItem = firstVisibleItem;
		lastTop = top;
	}
}
