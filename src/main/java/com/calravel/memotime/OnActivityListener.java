/*
 * Lets a component ask the host to start an activity by class.
 */
package com.calravel.memotime;

public interface OnActivityListener {
	public void onStartActivity(Class<?> theClass);
}
