/*
 * Collects an inquiry type and a free-text message and hands them to an external mail app. The
 * type button opens a list dialog, and the chosen label becomes the button's text. The send button
 * validates both fields and then builds an ACTION_SEND intent addressed to the text shown in the
 * mailTo view. The fields content, mailTo and typeTitleButton are assigned in onCreateView and
 * read later by the click handlers, so those handlers depend on the view having been created.
 */
package com.calravel.memotime.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.calravel.memotime.MemoAnalytics;
import com.calravel.memotime.R;
import com.calravel.memotime.decorator.AskDecorator;
import com.calravel.memotime.decorator.SettingsDecorator;
import com.calravel.memotime.singleton.ResourceManager;

/**
 *
 * このアプリへのお問い合わせ
 *
 */
public class AskFragment extends BaseFragment{

	public static final String TAG = "AskFragment";

	private EditText content;

	private TextView mailTo;
	private Button typeTitleButton;

	private ResourceManager resManager;

	@Override
	public boolean onBackPressed() {

		fragmentCommander.commandDoBack();

		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		tracker = ((MemoAnalytics) getActivity().getApplication()).getTracker(MemoAnalytics.TrackerName.APP_TRACKER);
		tracker.setScreenName(TAG);
		tracker.send(new HitBuilders.AppViewBuilder().build());

		resManager = ResourceManager.getInstance(activity);

		View rootView = inflater.inflate(R.layout.ask_fragment, container, false);

		TextView title = (TextView) rootView.findViewById(R.id.askTitle);
		SettingsDecorator.decorateTitle(resManager, title);

		LinearLayout askContentLayout = (LinearLayout) rootView.findViewById(R.id.askContentLayout);
		AskDecorator.decorateLayout(resManager, askContentLayout);

		mailTo = (TextView) rootView.findViewById(R.id.mailTo);
		AskDecorator.decorateMailTo(resManager, mailTo);

		RelativeLayout typeTitleLayout = (RelativeLayout) rootView.findViewById(R.id.typeTitleLayout);
		AskDecorator.decorateTypeTitleLayout(resManager, typeTitleLayout);

		// The button's text doubles as the selected inquiry type: showAskTypeDialog writes the
		// label into it and sendEmail reads it back as the mail subject.
		typeTitleButton = (Button) rootView.findViewById(R.id.typeTitle);
		AskDecorator.decorateTypeTitle(resManager, typeTitleButton);
		typeTitleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAskTypeDialog();
			}
		});

		content = (EditText) rootView.findViewById(R.id.content);
		AskDecorator.decorateContent(resManager, content);

		Button sendButton = (Button) rootView.findViewById(R.id.send);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendEmail();
			}
		});
		AskDecorator.decorateSendButton(resManager, sendButton);

		return rootView;
	}

	/**
	 *
	 * メールを送信する
	 *
	 * （端末にインストールされているメーラーを起動する）
	 *
	 */
	private void sendEmail(){

		// The type is checked before the content, and each failed check shows one long toast and
		// returns, so only the first missing field is reported.
		String typeTitle = (String) typeTitleButton.getText();
		if(TextUtils.isEmpty(typeTitle)){

			String checkTypeTitle = activity.getString(R.string.ask_type_empty_text);
			Toast.makeText(activity, checkTypeTitle, Toast.LENGTH_LONG).show();

			return;
		}

		String contentText = content.getText().toString();
		if(TextUtils.isEmpty(contentText)){

			String checkContent = activity.getString(R.string.ask_content_check);
			Toast.makeText(activity, checkContent, Toast.LENGTH_LONG).show();

			return;
		}

		// The recipient is whatever text the mailTo view shows after decorateMailTo ran in
		// onCreateView.
		String receiver = (String) mailTo.getText();
        // インテント作成
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // EXTRA_EMAIL takes a String array even when there is a single address.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{receiver});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, typeTitle);
        emailIntent.putExtra(Intent.EXTRA_TEXT, contentText);
        // The plain-text MIME type decides which ACTION_SEND handlers the chooser offers.
        emailIntent.setType("text/plain");

        // メーラ選択ダイアログ
        String chooserTitle = activity.getString(R.string.ask_select_email_client);
         // createChooser makes the picker appear on every send instead of going straight to a
         // remembered default app.
         startActivity(Intent.createChooser(emailIntent, chooserTitle));
	}

	/**
	 *
	 * 種類の選択Dialog
	 *
	 */
	private void showAskTypeDialog(){

		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		String askTypeTitle = activity.getString(R.string.ask_type_title);
		dialog.setTitle(askTypeTitle);

		// The items come from the R.array.ask_type resource, and which is the tapped row's index
		// into that same array, so the listener reloads the array to turn the index back into its
		// label.
		dialog.setItems(R.array.ask_type, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				String[] items = activity.getResources().getStringArray(R.array.ask_type);
				typeTitleButton.setText(items[which]);
			}
		});

		dialog.create();
		dialog.show();
	}
}
