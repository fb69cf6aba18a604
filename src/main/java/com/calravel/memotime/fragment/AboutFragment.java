/*
 * Shows a read-only about screen. onCreateView reports a screen view under TAG and inflates the
 * layout. It then passes the title, icon and text views, together with the ResourceManager
 * singleton, to static decorator methods. A back press is handed to the fragment commander.
 */
package com.calravel.memotime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.calravel.memotime.MemoAnalytics;
import com.calravel.memotime.R;
import com.calravel.memotime.decorator.AboutDecorator;
import com.calravel.memotime.decorator.SettingsDecorator;
import com.calravel.memotime.singleton.ResourceManager;

/**
 *
 * このアプリについての情報表示
 *
 */
public class AboutFragment extends BaseFragment{

	public static final String TAG = "AboutFragment";

	private ResourceManager resManager;

	@Override
	public boolean onBackPressed() {

		// Same delegation and return value as BaseFragment.onBackPressed.
		fragmentCommander.commandDoBack();

		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The tracker goes into the inherited field, and a screen view hit is sent each time the
		// view is created, not once per fragment instance.
		tracker = ((MemoAnalytics) getActivity().getApplication()).getTracker(MemoAnalytics.TrackerName.APP_TRACKER);
		tracker.setScreenName(TAG);
		tracker.send(new HitBuilders.AppViewBuilder().build());

		// activity was captured in BaseFragment.onCreate, which runs before onCreateView, so it is
		// already set here.
		resManager = ResourceManager.getInstance(activity);

		View rootView = inflater.inflate(R.layout.about_fragment, container, false);

		TextView title = (TextView) rootView.findViewById(R.id.aboutTitle);
		// The title is styled through SettingsDecorator rather than AboutDecorator.
		SettingsDecorator.decorateTitle(resManager, title);

		ImageView icon = (ImageView) rootView.findViewById(R.id.aboutIcon);
		AboutDecorator.decorateAboutIcon(resManager, icon);

		TextView appNameText = (TextView) rootView.findViewById(R.id.aboutAppName);
		AboutDecorator.decorateAppName(resManager, appNameText);

		TextView version = (TextView) rootView.findViewById(R.id.aboutAppVersion);
		AboutDecorator.decorateAppVersion(resManager, version);

		TextView copyright = (TextView) rootView.findViewById(R.id.aboutCopyright);
		AboutDecorator.decorateAppCopyright(resManager, copyright);

		return rootView;
	}

}
