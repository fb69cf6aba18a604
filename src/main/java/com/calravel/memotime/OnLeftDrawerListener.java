/*
 * Taps on LeftDrawer items, reported to FragmentController through MainActivity's wiring.
 */
package com.calravel.memotime;

public interface OnLeftDrawerListener {
	public void onClickedFavoriteMemo();
	public void onClickedAllMemos();
	public void onClickedStampAll();
	public void onClickedStamp(int stampIndex);
	public void onClickedSettingButton();
}
