/*
 * Checks the settings screen, and the ask and about screens it opens, through the real activity.
 * openSettings starts the app and opens settings; portrait and waitForPortrait detect when an
 * image view shows an image taller than it is wide, which is how the tests recognise the 20 by 40
 * profile image they write. The profile flow answers the pick request and then the crop request
 * with receiveResult between pause and resume, and checks PrefManager and both profile views. The
 * rule tests pin the ask form's checks, that the font choice survives a restart, and that a
 * cancelled pick or crop leaves the profile unchanged.
 */
package com.calravel.memotime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravel.memotime.fragment.AboutFragment;
import com.calravel.memotime.fragment.AskFragment;
import com.calravel.memotime.fragment.CardFragment;
import com.calravel.memotime.fragment.SettingsFragment;
import com.calravel.memotime.singleton.PrefManager;
import com.calravel.memotime.singleton.ResourceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Settings, ask and about, and the rules they rest on. */
public class SettingsTest extends AppTestBase {

    private void openSettings() {
        start();
        activity.findViewById(R.id.settingsButton).performClick();
        idle();
    }

    private static boolean portrait(ImageView view) {
        // Returns false while no drawable is set, so a wait loop keeps going until an image
        // arrives.
        return view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() < view.getDrawable().getIntrinsicHeight();
    }

    private static void waitForPortrait(ImageView view) throws InterruptedException {
        // Waits up to 100 rounds of 50 ms, idling the main looper each round. On timeout it
        // returns quietly and leaves the failure to the caller's assertion.
        for (int i = 0; i < 100 && !portrait(view); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void settingsChangeTheProfileImageTheFontAndOpenTheOtherScreens() throws Exception {
        openSettings();
        assertTrue(top() instanceof SettingsFragment);

        click(R.id.profileImage);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FragmentController.REQUEST_PICK_FROM_SETTING, pick.requestCode);
        // The pick result is delivered while the activity is paused, as when returning from
        // another app, and the crop request is looked for after resume.
        controller.pause();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/5")));
        controller.resume();
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FragmentController.REQUEST_CROP_FROM_SETTING, crop.requestCode);
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes a 20 by 40 image to the crop's EXTRA_OUTPUT itself, so a portrait
        // drawable proves that this file is the one shown.
        ImageIO.write(new BufferedImage(20, 40, BufferedImage.TYPE_INT_RGB), "png", new File(output.getPath()));
        controller.pause();
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        controller.resume();
        idle();
        // The profile choice is kept in PrefManager as the output Uri text.
        assertEquals(output.toString(), PrefManager.getInstance(activity).getSelectedProfileUri());
        waitForPortrait(view(R.id.profileImage));
        assertTrue(portrait(view(R.id.profileImage)));

        click(R.id.facebookPageLink);
        Intent facebook = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.support_facebook_link)), facebook.getData());

        // The typeface is read before the switch so the test can check that it is swapped and
        // later restored.
        Typeface appFont = ResourceManager.getInstance(activity).getTypeface();
        click(R.id.systemFont);
        assertTrue(PrefManager.getInstance(activity).useSystemFont());
        assertEquals(activity.getString(R.string.system_font_use_text), ((TextView) view(R.id.systemFontValue)).getText().toString());
        Typeface systemFont = ResourceManager.getInstance(activity).getTypeface();
        assertNotSame(appFont, systemFont);
        // The system font applies at once to the settings views and to the activity's own buttons.
        assertSame(systemFont, ((TextView) view(R.id.systemFont)).getTypeface());
        assertSame(systemFont, ((Button) activity.findViewById(R.id.showFavoriteMemo)).getTypeface());
        assertSame(systemFont, ((Button) activity.findViewById(R.id.viewAllMemos)).getTypeface());
        click(R.id.systemFont);
        assertFalse(PrefManager.getInstance(activity).useSystemFont());
        assertEquals(activity.getString(R.string.system_font_donot_use_text), ((TextView) view(R.id.systemFontValue)).getText().toString());
        // Switching back restores the very same app typeface object, not a new one.
        assertSame(appFont, ((Button) activity.findViewById(R.id.showFavoriteMemo)).getTypeface());

        click(R.id.askByEmail);
        assertTrue(top() instanceof AskFragment);
        back();
        click(R.id.about);
        assertTrue(top() instanceof AboutFragment);
        back();
        // One back press closes about and the next closes settings, leaving the card list, whose
        // profile image also shows the new portrait picture.
        back();
        assertTrue(top() instanceof CardFragment);
        waitForPortrait(view(R.id.profileImageView));
        assertTrue(portrait(view(R.id.profileImageView)));
    }

    private void openAsk() {
        openSettings();
        click(R.id.askByEmail);
    }

    @Test
    public void askSendsAnEmailWithTheTypeAndTheText() {
        openAsk();
        click(R.id.typeTitle);
        // Item 1 of the type list is "Bug report"; it becomes the button text and then the
        // subject.
        shadowOf(latestAlert()).clickOnItem(1);
        idle();
        assertEquals("Bug report", ((Button) view(R.id.typeTitle)).getText().toString());
        ((EditText) view(R.id.content)).setText("The map is blank");
        click(R.id.send);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The recipient is whatever the mailTo view shows, sent as a one-element array.
        assertArrayEquals(new String[]{((TextView) view(R.id.mailTo)).getText().toString()}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Bug report", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The map is blank", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutShowsTheIconNameVersionAndCopyright() {
        openSettings();
        click(R.id.about);
        assertEquals(R.drawable.ic_launcher, drawableId(view(R.id.aboutIcon)));
        assertEquals("MemoTime", ((TextView) view(R.id.aboutAppName)).getText().toString());
        assertEquals(activity.getString(R.string.app_version), ((TextView) view(R.id.aboutAppVersion)).getText().toString());
        assertEquals(activity.getString(R.string.about_copyright), ((TextView) view(R.id.aboutCopyright)).getText().toString());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void askNeedsATypeAndAText() {
        openAsk();
        ((EditText) view(R.id.content)).setText("Hello");
        // The type is checked first: with text but no type, the type toast appears and no activity
        // is started.
        click(R.id.send);
        assertEquals(activity.getString(R.string.ask_type_empty_text), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(R.id.typeTitle);
        shadowOf(latestAlert()).clickOnItem(0);
        ((EditText) view(R.id.content)).setText("");
        click(R.id.send);
        assertEquals(activity.getString(R.string.ask_content_check), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fontChoiceHoldsAtTheNextStart() throws Exception {
        openSettings();
        // The app font is Roboto-Regular.ttf by default.
        assertEquals("Roboto-Regular.ttf", shadowOf(ResourceManager.getInstance(activity).getTypeface()).getFontDescription().getFamilyName());
        click(R.id.systemFont);
        // The activity is torn down and the app is reset, so only stored preferences can carry the
        // choice.
        controller.pause().stop().destroy();
        resetApp();
        openSettings();
        // The system font setting and its label survive the restart.
        assertTrue(PrefManager.getInstance(activity).useSystemFont());
        assertEquals(activity.getString(R.string.system_font_use_text), ((TextView) view(R.id.systemFontValue)).getText().toString());
        // the system font, not the app's Roboto-Regular.ttf
        assertEquals("", shadowOf(ResourceManager.getInstance(activity).getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void cancelledPickOrCropChangesNothing() {
        openSettings();
        click(R.id.profileImage);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, new Intent().setData(Uri.parse("content://media/5")));
        // A cancelled pick starts no crop.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/5")));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled crop after a successful pick stores no profile image.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        assertEquals("", PrefManager.getInstance(activity).getSelectedProfileUri());
    }
}
