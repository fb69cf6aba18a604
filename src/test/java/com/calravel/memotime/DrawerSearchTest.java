/*
 * Drives MainActivity through Robolectric as a user would, checking the drawer's stamp and
 * favourite filters, the search screen, the header's pick-and-crop flow, the back stack and the
 * top bar's reaction to scrolling. Each test calls start(), acts through AppTestBase helpers and
 * the private helpers here, and idles the main looper after each step so fragment transactions and
 * AsyncTasks have run before asserting. Some tests relaunch the activity to prove a choice is read
 * back from PrefManager.
 */
package com.calravel.memotime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calravel.memotime.cardview.CardViewAdapter;
import com.calravel.memotime.data.Memo;
import com.calravel.memotime.data.MemoImage;
import com.calravel.memotime.fragment.AboutFragment;
import com.calravel.memotime.fragment.AskFragment;
import com.calravel.memotime.fragment.BaseFragment;
import com.calravel.memotime.fragment.CardFragment;
import com.calravel.memotime.fragment.MemoFragment;
import com.calravel.memotime.fragment.SearchFragment;
import com.calravel.memotime.fragment.SettingsFragment;
import com.calravel.memotime.singleton.MemoManager;
import com.calravel.memotime.singleton.PrefManager;
import com.calravel.memotime.utils.StampClickListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

/** Drawer filters, search, card profile picture, back and scroll. */
public class DrawerSearchTest extends AppTestBase {

    private LeftDrawer drawer() {
        return (LeftDrawer) activity.findViewById(R.id.drawer_layout);
    }

    private void drawerClick(int id) {
        // performClick runs the click listener without the drawer being opened, so one call jumps
        // to the screen a drawer entry leads to.
        activity.findViewById(R.id.left_drawer).findViewById(id).performClick();
        idle();
    }

    private ToggleButton stampToggle(int stamp) {
        GridView grid = activity.findViewById(R.id.stampGridView);
        // Takes the view for a position straight from the adapter rather than the grid's children,
        // so any of positions 0 to 11 is reachable whatever the grid has laid out.
        return (ToggleButton) grid.getAdapter().getView(stamp, null, grid);
    }

    private void chooseStamp(int stamp) {
        stampToggle(stamp).performClick();
        idle();
    }

    private void assertEmptyList(int text, int icon) {
        // An empty filter result shows the empty layout, a message chosen by the filter and, in
        // stampIndicator, that filter's icon, compared by the resource id the drawable was made
        // from.
        assertEquals(View.VISIBLE, view(R.id.cardListEmptyLayout).getVisibility());
        assertEquals(activity.getString(text), ((TextView) view(R.id.cardListEmptyView)).getText().toString());
        assertEquals(icon, drawableId(view(R.id.stampIndicator)));
    }

    @Test
    public void drawerFiltersTheListAndTheChoiceIsKept() throws Exception {
        start();
        click(R.id.openDrawerButton);
        // The drawer slides open over time, so 20 frames of 50 ms, one second in all, let the
        // animation finish before its state is read.
        frames(20);
        assertTrue(drawer().isDrawerOpened());
        back();
        frames(20);
        assertFalse(drawer().isDrawerOpened());
        assertTrue(top() instanceof CardFragment);

        drawerClick(R.id.showFavoriteMemo);
        assertEquals(99, PrefManager.getInstance(activity).getSelectedStamp());
        assertEmptyList(R.string.card_list_empty_favorite, R.drawable.view_icon_favorite_on);

        // Positions count from zero: stamp 4 lists only sample 2, and position 11 is the last
        // stamp, whose icon is stamp_12 and which no sample carries.
        chooseStamp(4);
        assertEquals(Arrays.asList(sample(2)), cardTexts(cardList()));
        chooseStamp(11);
        assertEmptyList(R.string.card_list_empty_stamp, R.drawable.stamp_12);

        // Destroying and relaunching shows the filter is read back from PrefManager: toggle 11
        // comes back checked, toggle 4 does not, and the list is empty again.
        controller.pause().stop().destroy();
        start();
        assertEquals(11, PrefManager.getInstance(activity).getSelectedStamp());
        assertTrue(stampToggle(11).isChecked());
        assertFalse(stampToggle(4).isChecked());
        assertEmptyList(R.string.card_list_empty_stamp, R.drawable.stamp_12);

        drawerClick(R.id.viewAllMemos);
        assertEquals(4, cardTexts(cardList()).size());
        assertTrue(stampToggle(4).isChecked() && stampToggle(11).isChecked());
    }

    private void search(String keyword) {
        EditText field = view(R.id.searchEditText);
        // Setting the text alone runs the search; no key or button is pressed, so the search
        // screen reacts to each text change.
        field.setText(keyword);
        idle();
    }

    private String resultLabel() {
        return ((TextView) view(R.id.memoNoText)).getText().toString();
    }

    @Test
    public void searchListsMatchingMemosAndOpensOne() {
        start();
        drawerClick(R.id.searchEditText);
        assertTrue(top() instanceof SearchFragment);
        search("card");
        // The keyword matches samples 1 and 3, so the label reads 2 with the plural.
        assertEquals("2 memos", resultLabel());
        assertEquals(anyOrder(Arrays.asList(sample(1), sample(3))), anyOrder(cardTexts(cardList())));

        click(R.id.searchEditDeleteIcon);
        assertEquals("", ((TextView) view(R.id.searchEditText)).getText().toString());
        assertEquals("", resultLabel());

        search("Shopping");
        // Opening a memo from the results pushes the memo screen; back returns first to search,
        // then to the card screen.
        tapCard(sample(4));
        assertTrue(top() instanceof MemoFragment);
        assertEquals(sample(4), ((TextView) view(R.id.memo_text_view)).getText().toString());
        back();
        assertTrue(top() instanceof SearchFragment);
        back();
        assertTrue(top() instanceof CardFragment);
    }

    @Test
    public void tapOnTheHeaderPicksAndCropsTheProfileImage() throws Exception {
        start();
        // the header lies under the list's blank first card
        View root = top().getView();
        long now = SystemClock.uptimeMillis();
        // The tap starts on the blank first card, which CardListView passes through, so the header
        // underneath receives it.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, 300, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 540, 300, 0));
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FragmentController.REQUEST_PICK_FROM_CARD, pick.requestCode);

        // Returning a content URI from the picker makes the app start the crop step for that same
        // URI, with an output URI as an extra.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/9")));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FragmentController.REQUEST_CROP_FROM_CARD, crop.requestCode);
        assertEquals(Uri.parse("content://media/9"), crop.intent.getData());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No crop app runs here, so the test writes a 20 by 40 PNG to the output path itself
        // before reporting success.
        ImageIO.write(new BufferedImage(20, 40, BufferedImage.TYPE_INT_RGB), "png", new File(output.getPath()));
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        assertEquals(output.toString(), PrefManager.getInstance(activity).getSelectedProfileUri());
        ImageView header = view(R.id.profileImageView);
        // Glide decodes off the main thread, so the loop polls up to 100 times, 50 ms apart, about
        // five seconds at most, until the header holds a drawable no wider than it is tall.
        for (int i = 0; i < 100 && (header.getDrawable() == null
                || header.getDrawable().getIntrinsicWidth() > header.getDrawable().getIntrinsicHeight()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the cropped 20 x 40 image, no longer the wide sample
        assertTrue(header.getDrawable().getIntrinsicWidth() < header.getDrawable().getIntrinsicHeight());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "cropped").getPath(), output.getPath());
    }

    @Test
    public void backReturnsToThePreviousScreenAndTheDrawerLocksOnlyOnAMemo() {
        start();
        DrawerLayout drawer = drawer();
        drawerClick(R.id.settingsButton);
        assertTrue(top() instanceof SettingsFragment);
        click(R.id.about);
        assertTrue(top() instanceof AboutFragment);
        back();
        assertTrue(top() instanceof SettingsFragment);
        click(R.id.askByEmail);
        assertTrue(top() instanceof AskFragment);
        back();
        assertTrue(top() instanceof SettingsFragment);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.LEFT));
        back();
        assertTrue(top() instanceof CardFragment);

        tapCard(sample(1));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.LEFT));
        controller.pause().resume();
        idle();
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.LEFT));
        back();
        // Back from the memo unlocks the drawer, and a further back on the card screen finishes
        // the activity.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.LEFT));
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWalksDownAStackOfThreeScreensOneByOne() {
        start();
        drawerClick(R.id.settingsButton);
        // the drawer swiped open over settings
        drawerClick(R.id.searchEditText);
        // Settings, then search over it, then the memo make a stack of three screens above the
        // card screen.
        search("Shopping");
        tapCard(sample(4));
        back();
        assertTrue(top() instanceof SearchFragment);
        back();
        assertTrue(top() instanceof SettingsFragment);
        // Under settings the card screen stays added but hidden rather than being removed.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("CardFragment").isHidden());
        back();
        assertTrue(top() instanceof CardFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aScreenAlreadyOnTheStackIsNotAddedTwice() {
        start();
        drawerClick(R.id.settingsButton);
        drawerClick(R.id.settingsButton);
        assertTrue(top() instanceof SettingsFragment);
        click(R.id.about);
        ((BaseFragment) top()).getFragmentCommander().commandReplaceFragment(FragmentController.TRANSACTION_CARD_FRAGMENT);
        // Replacing to the card screen, already on the stack, brings it back and leaves one
        // back-stack entry instead of stacking another copy.
        idle();
        assertTrue(top() instanceof CardFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        tapCard(sample(1));
        // Text shared into the app while a memo is open leaves that memo's text as it was.
        Bundle shared = new Bundle();
        shared.putString(Intent.EXTRA_TEXT, "shared");
        ((BaseFragment) top()).getFragmentCommander().commandSharedMemo(shared, "text/plain", Intent.ACTION_SEND);
        idle();
        assertEquals(sample(1), ((TextView) view(R.id.memo_text_view)).getText().toString());
    }

    @Test
    public void scrollingDownHidesTheTopBarAndScrollingUpBringsItBack() throws Exception {
        start();
        // Six extra memos make the list long enough to scroll; viewAllMemos reloads the list so
        // they appear.
        for (int i = 0; i < 6; i++) {
            Memo memo = new Memo();
            memo.setMemo("more " + i);
            new MemoManager(activity).createMemo(memo);
        }
        drawerClick(R.id.viewAllMemos);
        frames(10);
        View topBar = view(R.id.cardfragment_top_layout);
        // Down 300 then up 200 leaves the list still off its top, so the bar's return comes from
        // the scroll direction alone.
        cardList().scrollListBy(300);
        frames(10);
        assertEquals(View.GONE, topBar.getVisibility());
        cardList().scrollListBy(-200);
        frames(10);
        assertEquals(View.VISIBLE, topBar.getVisibility());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void storedFilterValuesChooseTheList() {
        start();
        Memo first = new MemoManager(activity).getMemo(1);
        first.setFavorite(true);
        new MemoManager(activity).updateMemo(first, "Favorite");
        // Each stored value is set before a relaunch: 100 lists all four samples and highlights
        // the all-memos button, 99 lists only starred sample 1, and stamp 5 lists only sample 3.
        int[] filters = {100, 99, 5};
        String[][] lists = {{sample(1), sample(2), sample(3), sample(4)}, {sample(1)}, {sample(3)}};
        for (int i = 0; i < filters.length; i++) {
            PrefManager.getInstance(activity).setSelectedStamp(filters[i]);
            controller.pause().stop().destroy();
            start();
            assertEquals(anyOrder(Arrays.asList(lists[i])), anyOrder(cardTexts(cardList())));
            int selected = filters[i] == 100 ? R.color.left_drawer_selected_text : R.color.left_drawer_text;
            assertEquals(activity.getColor(selected), ((Button) activity.findViewById(R.id.viewAllMemos)).getCurrentTextColor());
            // Toggle 5 is checked under all memos and under stamp 5, and unchecked only while
            // favourites are shown.
            assertEquals(filters[i] != 99, stampToggle(5).isChecked());
        }
        // un-starring a memo while favourites are shown switches to all memos
        PrefManager.getInstance(activity).setSelectedStamp(99);
        drawerClick(R.id.showFavoriteMemo);
        card(sample(1)).findViewById(R.id.cardFavorite).performClick();
        idle();
        assertEquals(100, PrefManager.getInstance(activity).getSelectedStamp());
        assertEquals(4, cardTexts(cardList()).size());
    }

    @Test
    public void updatingTheOnlyMemoOfAListKeepsItThere() {
        start();
        drawerClick(R.id.showFavoriteMemo);
        drawerClick(R.id.searchEditText);
        search("Shopping");
        // Starring sample 4 on the search screen keeps it as the only result and stores the star.
        card(sample(4)).findViewById(R.id.cardFavorite).performClick();
        idle();
        assertEquals(Arrays.asList(sample(4)), cardTexts(cardList()));
        assertTrue(new MemoManager(activity).getMemo(4).isFavorite());
        // the favourites list behind the search was empty when the memo changes
        tapCard(sample(4));
        click(R.id.now_stamp);
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_stamp_03).performClick();
        back();
        back();
        assertEquals(Arrays.asList(sample(4)), cardTexts(cardList()));

        // A fresh adapter told not to insert the blank placeholder ends with memo 4 as its one row
        // after notifyMemoCreated(4).
        CardViewAdapter searchList = new CardViewAdapter(activity);
        searchList.setEmptyMemoInserting(false);
        searchList.notifyMemoCreated(4);
        assertEquals(1, searchList.getCount());
        assertEquals(4, searchList.getMemoId(0));
    }

    @Test
    public void aCardWhoseImageHasNoPathShowsNoImage() {
        start();
        Memo memo = new Memo();
        memo.setMemo("no path");
        memo.setStamp(7);
        // The extra memo's one image has an empty path and stamp 7 lists it, while sample 2 under
        // stamp 4 shows an image with a path stays visible.
        memo.addImage(new MemoImage(""));
        new MemoManager(activity).createMemo(memo);
        chooseStamp(4);
        assertEquals(View.VISIBLE, card(sample(2)).findViewById(R.id.cardImage).getVisibility());
        chooseStamp(7);
        assertEquals(View.GONE, card("no path").findViewById(R.id.cardImage).getVisibility());
    }

    @Test
    public void searchLabelIsSingularUpToOne() {
        start();
        drawerClick(R.id.searchEditText);
        search("Shopping");
        assertEquals("1 memo", resultLabel());
        search("no such words");
        assertEquals("0 memo", resultLabel());
        assertEquals(Collections.emptyList(), cardTexts(cardList()));
    }

    @Test
    public void onlyOneStampStaysChecked() {
        start();
        StampGridViewAdapter adapter = new StampGridViewAdapter(activity, new StampClickListener() {
            @Override
            public void onStampClicked(int selectedStamp) {
            }
        });
        // Checking all, then checking 3 and unchecking 7, leaves only 3 checked, so checking one
        // stamp clears every other.
        adapter.toggleStampAll(true);
        adapter.toggleStamp(3, true);
        adapter.toggleStamp(7, false);
        for (int i = 0; i < adapter.getCount(); i++) {
            assertEquals(i == 3, ((ToggleButton) adapter.getView(i, null, null)).isChecked());
        }
        // a scrolled grid hands stamp 7's button back for stamp 3
        assertTrue(((ToggleButton) adapter.getView(3, adapter.getView(7, null, null), null)).isChecked());
    }

    @Test
    public void memoOpensOnlyFromTheCardOrSearchScreen() {
        start();
        drawerClick(R.id.settingsButton);
        ((BaseFragment) top()).getFragmentCommander().commandViewMemo(1, 1);
        // Owner 1 stands for the card screen, yet with settings on top the request to open memo 1
        // leaves settings showing.
        idle();
        assertTrue(top() instanceof SettingsFragment);
    }
}
