/*
 * Contract for registering observers and broadcasting a typeface change to them.
 */
package com.calravel.memotime.font;

public interface SystemFontSubject {

	public void registerObserver(SystemFontObserver observer);
	public void removeObserver(SystemFontObserver observer);
	public void notifyObservers();

}
