/*
 * Base class for the app's fragments. It holds the navigation commander, font subject, host
 * activity and analytics tracker that subclasses use, and sends the back button to the commander
 * by default. The commander and font subject come in through setters called from outside. The
 * activity is captured in onCreate, and each fragment's start and stop are reported to Google
 * Analytics against the host activity.
 */
package com.calravel.memotime.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.calravel.memotime.OnFragmentCommander;
import com.calravel.memotime.font.SystemFontSubject;

/**
 *
 * Fragmentのベースクラス
 *
 */
public abstract class BaseFragment extends Fragment{

	/**
	 * Fragment Commander instance.
	 */
	protected OnFragmentCommander fragmentCommander;

	protected SystemFontSubject systemFontUpdater;

	protected Activity activity;

    protected Tracker tracker;

	public void setFragmentCommander(OnFragmentCommander fragmentCommander) {
		this.fragmentCommander = fragmentCommander;
	}

	public void setSystemFontUpdater(SystemFontSubject systemFontUpdater) {
		this.systemFontUpdater = systemFontUpdater;
	}

	public OnFragmentCommander getFragmentCommander() {
		return fragmentCommander;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Cached here so that subclasses can use activity in onCreateView and in later callbacks.
		activity = getActivity();
		super.onCreate(savedInstanceState);
	}

	/**
	 * 端末の戻るボタン押下
	 * @return 呼び出したら常にtrue
	 */
	public boolean onBackPressed() {

		// setFragmentCommander must have been called before this runs, or fragmentCommander is
		// null here.
		fragmentCommander.commandDoBack();

		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Report the activity start to Analytics
		GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stop the analytics tracking
		GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
	}



}
