/*
 * Holds the current typeface and pushes it to registered observers in registration order each time
 * setTypeface stores a new one.
 */
package com.calravel.memotime.font;

import android.graphics.Typeface;

import java.util.ArrayList;

public class SystemFontUpdater implements SystemFontSubject{

	private ArrayList<SystemFontObserver> observerList;
	private Typeface typeface;

	public SystemFontUpdater() {
		observerList = new ArrayList<SystemFontObserver>();
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
		notifyObservers();
	}

	@Override
	public void registerObserver(SystemFontObserver o) {
		observerList.add(o);
	}

	@Override
	public void removeObserver(SystemFontObserver o) {
		// Matches by equals and removes only the first match, so an observer that was registered
		// twice still gets one call after one removal.
		int i = observerList.indexOf(o);
		if (i >= 0) {
			observerList.remove(i);
		}
	}

	@Override
	public void notifyObservers() {
		// リストの要素に更新メッセージを送る
		for (SystemFontObserver o : observerList) {
			o.resetFont(typeface);
		}
	}
}
