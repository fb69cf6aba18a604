/*
 * Builds the settings screen: a profile picture that can be picked and cropped, a link button,
 * buttons that switch to the ask and about screens, and a toggle for the system font. onCreateView
 * styles every view through SettingsDecorator, wires the buttons and reads and writes choices
 * through PrefManager. The profile picture follows a fixed order: a tap starts the picker from the
 * activity, beginCrop starts cropping the picked image into a fixed file, and handleCrop saves the
 * output URI and calls updateProfileImage. updateProfileImage also runs on view creation and on
 * every resume. resetFont restyles the kept text views when the font changes.
 */
package com.calravel.memotime.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.google.android.gms.analytics.HitBuilders;
import com.soundcloud.android.crop.Crop;
import com.calravel.memotime.FragmentController;
import com.calravel.memotime.MemoAnalytics;
import com.calravel.memotime.R;
import com.calravel.memotime.decorator.SettingsDecorator;
import com.calravel.memotime.font.SystemFontObserver;
import com.calravel.memotime.font.SystemFontSubject;
import com.calravel.memotime.singleton.PrefManager;
import com.calravel.memotime.singleton.ResourceManager;
import com.calravel.starlib.def.SizeDef;

import java.io.File;

/**
 * 설정(Settings) 화면에서 사용하는 Fragment
 */
public class SettingsFragment extends BaseFragment implements SystemFontObserver {

    /**
     * Used as the log tag and as the analytics screen name.
     */
    public static final String TAG = "SettingsFragment";

    private ResourceManager resManager;
    private PrefManager prefManager;

    /**
     * The text views and buttons are kept as fields so resetFont can change their typeface after
     * onCreateView.
     */
    private TextView title;

    private TextView profileImageTitle;
    private ImageView profileImageView;

    private Button facebookPageLink;
    private Button askByEmail;

    private Button systemFont;
    private TextView systemFontValue;

    private Button about;

    public SettingsFragment() {
    }

    /*
     * set observer of System Font
     */
    @Override
    public void setSystemFontUpdater(SystemFontSubject systemFontUpdater) {
        super.setSystemFontUpdater(systemFontUpdater);
        // Registering here is what lets font changes reach resetFont below.
        systemFontUpdater.registerObserver(this);
    }

    /*
     * call when activity created
     */
    @Override
    public View onCreateView(android.view.LayoutInflater inflater,
                             android.view.ViewGroup container, Bundle savedInstanceState) {

        // google analytics
        tracker = ((MemoAnalytics) getActivity().getApplication())
                .getTracker(MemoAnalytics.TrackerName.APP_TRACKER);
        // One screen-view hit is sent each time the view is created.
        tracker.setScreenName(SettingsFragment.TAG);
        tracker.send(new HitBuilders.AppViewBuilder().build());

        resManager = ResourceManager.getInstance(activity);
        prefManager = PrefManager.getInstance(activity);

        View rootView = inflater.inflate(R.layout.settings_fragment, container,false);

        // setting title
        title = (TextView) rootView.findViewById(R.id.settingsTitle);
        SettingsDecorator.decorateTitle(resManager, title);

        // seperator
        View sep1 = rootView.findViewById(R.id.sep1);
        // All four separators get the same decoration.
        SettingsDecorator.decorateSeparator(resManager, sep1);

        View sep2 = rootView.findViewById(R.id.sep2);
        SettingsDecorator.decorateSeparator(resManager, sep2);

        View sep3 = rootView.findViewById(R.id.sep3);
        SettingsDecorator.decorateSeparator(resManager, sep3);

        View sep4 = rootView.findViewById(R.id.sep4);
        SettingsDecorator.decorateSeparator(resManager, sep4);

        // profile image title
        profileImageTitle = (TextView) rootView.findViewById(R.id.profileImageTitle);
        SettingsDecorator.decorateProfileImageTitle(resManager, profileImageTitle);

        // profile image view
        profileImageView = (ImageView) rootView.findViewById(R.id.profileImage);
        // Needs prefManager, set above, and profileImageView, set just before, so this call must
        // stay after both assignments.
        updateProfileImage();
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is started from the activity, so its result goes to the activity's
                // onActivityResult, not to this fragment.
                Crop.pickImage(activity, FragmentController.REQUEST_PICK_FROM_SETTING);
            }
        });
        SettingsDecorator.decorateProfileImageView(resManager, profileImageView);

        // share facebook page
        facebookPageLink = (Button) rootView.findViewById(R.id.facebookPageLink);
        facebookPageLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String facebookLink = activity.getString(R.string.support_facebook_link);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookLink));
                // The link opens in whichever app handles ACTION_VIEW for it, launched as a new
                // task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
        SettingsDecorator.decorateFacebookTitle(resManager, facebookPageLink);

        // send email to us
        askByEmail = (Button) rootView.findViewById(R.id.askByEmail);
        askByEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button and the about button both ask the commander to swap in another
                // screen by its transaction id.
                fragmentCommander.commandReplaceFragment(FragmentController.TRANSACTION_ASK_FRAGMENT);
            }
        });
        SettingsDecorator.decorateEmailTitle(resManager, askByEmail);

        // set system font
        systemFont = (Button) rootView.findViewById(R.id.systemFont);
        systemFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: if the stored value is true, false is saved, the label shows the
                // do-not-use text and commandResetFont(false) is sent, so the argument
                // !useSystemFont always equals changedUseSystemFont.
                boolean useSystemFont = prefManager.useSystemFont(); // retained
                boolean changedUseSystemFont = !useSystemFont; // changed right now
                prefManager.setSystemFont(changedUseSystemFont);

                // change status text (view)
                if (changedUseSystemFont) {
                    // systemFontValue is assigned further down in onCreateView, which works
                    // because a click can only arrive after the view has been returned.
                    systemFontValue.setText(R.string.system_font_use_text);
                } else {
                    systemFontValue.setText(R.string.system_font_donot_use_text);
                }

                // change system font (resource)
                fragmentCommander.commandResetFont(!useSystemFont);
            }
        });
        SettingsDecorator.decorateSystemFontTitle(resManager, systemFont);

        // set system font value
        systemFontValue = (TextView) rootView.findViewById(R.id.systemFontValue);
        // The label starts from the stored preference, the same value the toggle flips.
        boolean useSystemFont = prefManager.useSystemFont();
        if(useSystemFont) {
            systemFontValue.setText(R.string.system_font_use_text);
        } else {
            systemFontValue.setText(R.string.system_font_donot_use_text);
        }
        SettingsDecorator.decorateSystemFontValue(resManager, systemFontValue);

        // about
        about = (Button) rootView.findViewById(R.id.about);
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentCommander.commandReplaceFragment(FragmentController.TRANSACTION_ABOUT_FRAGMENT);
            }
        });
        SettingsDecorator.decorateVersionTitle(resManager, about);

        return rootView;
    }

    /*
     * Update profile image
     */
    @Override
    public void onResume() {
        // Reloading here picks up a URI saved since the view was built; on first display it runs a
        // second time right after onCreateView.
        updateProfileImage();
        super.onResume();
    }

    /*
     * Update profile image
     */
    private void updateProfileImage() {
        String profileUri = prefManager.getSelectedProfileUri();
        Log.d(TAG, "### updateProfileImage() profileUri=" + profileUri);
        // isEmpty treats both null and "" as no stored URI, which shows the bundled sample
        // drawable.
        if(TextUtils.isEmpty(profileUri)) {
            // set default image
            Glide.with(activity)
                    .load(R.drawable.profile_sample_img_1)
                    .fitCenter()
                    .into(profileImageView);
        } else {
            // set retained image
            // *** update non-cached profile image loading ***
            String signValue = System.currentTimeMillis() + "";
            prefManager.setProfileSign(signValue);

            // the URI string stays the same after cropping, so a fresh signature
            // keeps Glide from loading the old cached image
            Glide.with(activity)
                    .load(profileUri)
                    .fitCenter()
                    .signature(new StringSignature(signValue))
                    .into(profileImageView);
        }
    }

    /*
     * cropping image and set it is profile image
     */
    public void beginCrop(Uri source) {

        // Every crop writes to the same file named "cropped" at the external storage root, which
        // is why the stored URI string does not change between crops.
        Uri outputUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "cropped"));

        // get ImageView information for aspect ratio
        int aspectX = resManager.calcValueInt(SizeDef.Crop.ASPECT_X);
        int aspectY = resManager.calcValueInt(SizeDef.Crop.ASPECT_Y);
        // The activity receives the crop result and is expected to pass it to handleCrop.
        Crop.of(source, outputUri).withAspect(aspectX, aspectY).start(activity, FragmentController.REQUEST_CROP_FROM_SETTING);
    }

    /*
     * update set profile image after cropping
     */
    public void handleCrop(int resultCode, Intent result) {
        // Any other result, such as a cancelled crop, matches neither branch and leaves the saved
        // URI and the picture unchanged.
        if (resultCode == Activity.RESULT_OK) {

            Uri outputUri = Crop.getOutput(result);

            Log.d(TAG, "handleCrop() outputUri=" + outputUri);

            // Stored as a string, the same form updateProfileImage reads back and hands to Glide.
            String outputString = outputUri.toString();

            prefManager.setSelectedProfileUri(outputString);
            updateProfileImage();
        } else if (resultCode == Crop.RESULT_ERROR) {
            // The crop library's error message is shown briefly, and nothing is saved.
            Toast.makeText(activity, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * reset font when system font set is changed
     */
    @Override
    public void resetFont(Typeface typeface) {
        // Every view takes its typeface from resManager rather than from the typeface argument, so
        // resManager must already hold the new font when this runs.
        title.setTypeface(resManager.getTypeface());
        profileImageTitle.setTypeface(resManager.getTypeface());
        facebookPageLink.setTypeface(resManager.getTypeface());
        askByEmail.setTypeface(resManager.getTypeface());
        systemFont.setTypeface(resManager.getTypeface());
        systemFontValue.setTypeface(resManager.getTypeface());
        about.setTypeface(resManager.getTypeface());
    }
}
