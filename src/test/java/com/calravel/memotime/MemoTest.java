/*
 * Drives the memo screen through the real activity and checks each user action by reading the
 * database back through MemoManager and DBHelper, not only the views. Most tests call start()
 * first, then move between the card list and the memo screen with taps and back presses, using
 * top() to tell which fragment is showing. The helpers stored and tapBody let a test find a memo
 * by its exact body text and tap a given character of the body, which is how edit mode and
 * checkbox toggles are reached. The last group calls CommonUtils, DBHelper and
 * CustomLinkMovementMethod directly to pin the title, favourite, date, column-update and checkbox
 * rules that the screen tests rest on.
 */
package com.calravel.memotime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravel.memotime.data.Memo;
import com.calravel.memotime.data.MemoImage;
import com.calravel.memotime.data.MemoMap;
import com.calravel.memotime.db.DBHelper;
import com.calravel.memotime.fragment.CardFragment;
import com.calravel.memotime.fragment.MemoFragment;
import com.calravel.memotime.singleton.MemoManager;
import com.calravel.memotime.singleton.PrefManager;
import com.calravel.memotime.utils.CommonUtils;
import com.calravel.memotime.utils.CustomImageSpan;
import com.calravel.memotime.utils.CustomLinkMovementMethod;
import com.calravel.memotime.utils.StampDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * The memo screen: new, view, edit, delete, favourite, stamp, checkboxes, share out and in, and
 * the rules they rest on.
 */
public class MemoTest extends AppTestBase {

    /**
     * Builds a new manager on each call, bound to whatever activity is current, so a test that
     * calls start() again still reads through the live activity.
     */
    private MemoManager memos() {
        return new MemoManager(activity);
    }

    /**
     * Scans every memo for one whose body equals text exactly and returns it re-read by id. It
     * returns null when none matches, which the delete and edit tests use to prove the old body is
     * gone. With two memos of the same body, the first one listed wins.
     */
    private Memo stored(String text) {
        for (Memo m : memos().findMemoListAll()) {
            if (m.getMemo().equals(text)) {
                return memos().getMemo(m.getId());
            }
        }
        return null;
    }

    /**
     * The cursor is moved to the end after the text is set, so actions that work at the cursor,
     * such as the checkbox button, act after the typed text: "milk" followed by a checkbox gives
     * "milk\n[ ] ".
     */
    private void type(int id, String text) {
        EditText edit = view(id);
        edit.setText(text);
        edit.setSelection(text.length());
    }

    /** A tap that ends at this character of the memo body. */
    private void tapBody(int offset) {
        EditText body = view(R.id.memo_text_view);
        Layout layout = body.getLayout();
        int line = layout.getLineForOffset(offset);
        // The x of the character's leading edge is nudged 2 pixels right so the hit lands inside
        // that character rather than on its boundary with the one before. The total left padding
        // is added because Layout coordinates start at the text area, not at the view edge.
        float x = layout.getPrimaryHorizontal(offset) + 2 + body.getTotalPaddingLeft();
        // This is the vertical centre of the character's line, shifted by the top padding for the
        // same reason.
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + body.getTotalPaddingTop();
        // Only an up event is sent; the edit-mode and checkbox tests show that it alone is enough
        // to count as a tap on the body.
        body.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void newMemoIsSavedAndShownFirst() {
        start();
        click(R.id.newMemoButton);
        assertTrue(top() instanceof MemoFragment);
        type(R.id.memo_text_view, "Buy milk and eggs");
        // Saving a new memo returns straight to the card list, where the new memo is the first
        // card.
        click(R.id.save_memo_bt);

        assertTrue(top() instanceof CardFragment);
        assertEquals("Buy milk and eggs", cardTexts(cardList()).get(0));
        Memo saved = stored("Buy milk and eggs");
        // When no title is typed, the title is derived from the body: the first 10 characters of
        // "Buy milk and eggs" are "Buy milk a".
        assertEquals("Buy milk a", saved.getTitle());
        // Five memos after one save means the list started with four.
        assertEquals(5, memos().findMemoListAll().size());
    }

    @Test
    public void emptyMemoIsNotSavedAndBackWhileEditingAsksFirst() {
        start();
        click(R.id.newMemoButton);
        // Whitespace-only text counts as empty, so save shows the empty-memo alert instead of
        // storing anything.
        type(R.id.memo_text_view, "   ");
        click(R.id.save_memo_bt);
        assertEquals(activity.getString(R.string.empty_memo), shadowOf(latestAlert()).getMessage());
        // Confirming that alert only closes it; the count stays at four.
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(4, memos().findMemoListAll().size());

        // Back while editing asks before leaving. The negative button keeps the memo screen open
        // and the positive one returns to the list; nothing is stored either way.
        back();
        assertEquals(activity.getString(R.string.memo_cancel_message), shadowOf(latestAlert()).getMessage());
        press(latestAlert(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(top() instanceof MemoFragment);
        back();
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(top() instanceof CardFragment);
        assertEquals(4, memos().findMemoListAll().size());
    }

    @Test
    public void tappingACardShowsTheMemo() {
        start();
        // The memo is built with a title, stamp, favourite flag, image and, below, a map, so every
        // area of the view-mode screen has something to show.
        Memo memo = new Memo();
        memo.setTitle("Trip");
        memo.setMemo("Pack the tent");
        memo.setStamp(5);
        memo.setFavorite(true);
        memo.addImage(new MemoImage("file:///android_asset/sample_01.jpg"));
        int id = memos().createMemo(memo);
        memos().insertMap(id, new MemoMap("Seoul Jongno-gu", "/sdcard/map.png", "37.5", "126.9"));
        ((CardFragment) top()).reloadMemoAll();
        // The reload on the line above is needed because the memo was written through the manager
        // and not through the list. Idling lets the new cards bind before one is tapped.
        idle();

        tapCard("Pack the tent");
        assertTrue(top() instanceof MemoFragment);
        assertEquals("Trip", ((TextView) view(R.id.memo_title_view)).getText().toString());
        assertEquals("Pack the tent", ((TextView) view(R.id.memo_text_view)).getText().toString());
        assertEquals(CommonUtils.getFormattedCardDate(memos().getMemo(id).getModifyDateTime()),
                ((TextView) view(R.id.memo_edit_time)).getText().toString());
        // Stamp values are one lower than the numbers in the drawable names: stamp 5 shows
        // stamp_06.
        assertEquals(R.drawable.stamp_06, drawableId(view(R.id.now_stamp)));
        assertEquals(R.drawable.view_icon_favorite_on, drawableId(view(R.id.isfavorite)));
        assertEquals(1, ((RecyclerView) view(R.id.gallery_view)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view(R.id.map_layout).getVisibility());
        assertEquals("Seoul Jongno-gu", ((TextView) view(R.id.map_address_view)).getText().toString());
        // A memo opened from a card starts in view mode, where the save button is hidden but still
        // takes its space.
        assertEquals(View.INVISIBLE, view(R.id.save_memo_bt).getVisibility());

        // a rotation restores the open memo screen
        controller.recreate();
        // No assertion follows, so this step only requires the recreation and the idle after it to
        // finish without an exception.
        idle();
    }

    @Test
    public void editedMemoIsStoredAndItsCardMovesFirst() {
        start();
        tapCard(sample(3));
        // Tapping the body of a memo in view mode switches it to edit mode, which the visible save
        // button confirms.
        tapBody(2);
        assertEquals(View.VISIBLE, view(R.id.save_memo_bt).getVisibility());
        type(R.id.memo_text_view, "Stamps colour the cards");
        click(R.id.save_memo_bt);
        // Unlike a new memo, an edited memo needs a back press after saving to reach the card
        // list.
        back();

        assertTrue(top() instanceof CardFragment);
        // The edit replaces the memo's body rather than adding a memo, so the old text no longer
        // finds anything.
        assertNull(stored(sample(3)));
        assertEquals("Stamps col", stored("Stamps colour the cards").getTitle());
        // Lists are ordered with the newest modification first, as the date test checks, so the
        // edited card moves to the top.
        assertEquals("Stamps colour the cards", cardTexts(cardList()).get(0));
    }

    @Test
    public void deletedMemoLeavesTheDatabaseAndTheList() {
        start();
        tapCard(sample(2));
        click(R.id.view_mode_delete_bt);
        // Confirming the delete alert removes the row and returns to the list.
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);

        assertTrue(top() instanceof CardFragment);
        assertNull(stored(sample(2)));
        assertFalse(cardTexts(cardList()).contains(sample(2)));
        // The four sample cards minus the deleted one leave three.
        assertEquals(3, cardTexts(cardList()).size());
    }

    @Test
    public void favouriteIsStoredFromTheMemoAndFromTheCard() {
        start();
        tapCard(sample(1));
        // The star on the memo screen writes the flag at once, with no save press.
        click(R.id.isfavorite);
        assertTrue(stored(sample(1)).isFavorite());
        assertEquals(R.drawable.view_icon_favorite_on, drawableId(view(R.id.isfavorite)));
        back();

        ImageView star = card(sample(2)).findViewById(R.id.cardFavorite);
        // The card's own star does the same without opening the memo.
        star.performClick();
        idle();
        assertTrue(stored(sample(2)).isFavorite());
        // main_icon_favorite_on is an alias of view_icon_favorite_on
        assertEquals(R.drawable.view_icon_favorite_on, drawableId(card(sample(2)).findViewById(R.id.cardFavorite)));

        activity.findViewById(R.id.showFavoriteMemo).performClick();
        idle();
        // The favourite filter shows exactly the two starred memos. anyOrder makes the check
        // independent of their order.
        assertEquals(anyOrder(Arrays.asList(sample(1), sample(2))), anyOrder(cardTexts(cardList())));
    }

    @Test
    public void stampIsStoredFromTheMemoAndFromTheCard() {
        start();
        tapCard(sample(2));
        // Tapping the stamp on the memo screen opens StampDialog. The memo's current stamp is
        // drawn in its _sel form and the others are plain.
        click(R.id.now_stamp);
        StampDialog dialog = (StampDialog) ShadowDialog.getLatestDialog();
        // the memo's stamp 4 is highlighted
        assertEquals(R.drawable.stamp_05_sel, drawableId(dialog.findViewById(R.id.pop_stamp_05)));
        assertEquals(R.drawable.stamp_01, drawableId(dialog.findViewById(R.id.pop_stamp_01)));
        // Choosing cell 08 stores stamp 7, the same offset of one as in the drawables, and updates
        // the memo screen right away.
        dialog.findViewById(R.id.pop_stamp_08).performClick();
        idle();
        assertEquals(7, stored(sample(2)).getStamp());
        assertEquals(R.drawable.stamp_08, drawableId(view(R.id.now_stamp)));
        back();

        // The same dialog can be opened from a card's stamp. Cell 10 stores 9 and also recolours
        // the card background to the stamp_10 colour.
        card(sample(3)).findViewById(R.id.cardStamp).performClick();
        ((StampDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.pop_stamp_10).performClick();
        idle();
        assertEquals(9, stored(sample(3)).getStamp());
        View card = card(sample(3));
        assertEquals(R.drawable.stamp_10, drawableId(card.findViewById(R.id.cardStamp)));
        assertEquals(activity.getColor(R.color.stamp_10),
                ((ColorDrawable) card.findViewById(R.id.cardBackgroundLayout).getBackground()).getColor());
    }

    @Test
    public void stampFilteredListFollowsAStampChange() {
        start();
        ((android.widget.GridView) activity.findViewById(R.id.stampGridView)).getAdapter()
                .getView(5, null, null).performClick();
        // The sixth cell of the stamp grid is clicked through its adapter view; after that the
        // list holds only sample 3.
        idle();
        assertEquals(Arrays.asList(sample(3)), cardTexts(cardList()));

        card(sample(3)).findViewById(R.id.cardStamp).performClick();
        ((StampDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.pop_stamp_03).performClick();
        idle();
        // After sample 3's stamp is changed to 2 through its card, the stored stamp filter becomes
        // 2 as well. The filtered list therefore still shows that card instead of emptying.
        assertEquals(2, PrefManager.getInstance(activity).getSelectedStamp());
        assertEquals(Arrays.asList(sample(3)), cardTexts(cardList()));
    }

    @Test
    public void checkboxIsInsertedAtALineStartAndToggledByATap() {
        start();
        click(R.id.newMemoButton);
        type(R.id.memo_text_view, "milk");
        // The checkbox button starts a new line when the cursor is not at a line start and inserts
        // "[ ] " there. Offsets 5 to 8 cover the inserted box, which carries one CustomImageSpan.
        click(R.id.edit_mode_checkbox_add_bt);
        EditText body = view(R.id.memo_text_view);
        assertEquals("milk\n[ ] ", body.getText().toString());
        assertEquals(1, body.getText().getSpans(5, 8, CustomImageSpan.class).length);
        back();
        // The unsaved memo is left through the back prompt so the sample memo can be opened next.
        press(latestAlert(), DialogInterface.BUTTON_POSITIVE);

        tapCard(sample(4));
        String text = sample(4);
        // A tap on the empty box in view mode ticks it and stores the new body at once.
        tapBody(text.indexOf("[ ]"));
        assertEquals(text.replace("[ ] milk", "[x] milk"), stored(text.replace("[ ] milk", "[x] milk")).getMemo());
        // The second tap lands at the offset of the box that was already ticked in the sample,
        // which clears it. The body ends with milk ticked and bread cleared.
        tapBody(text.indexOf("[x]"));
        assertEquals("Shopping list\n[x] milk\n[ ] bread", ((TextView) view(R.id.memo_text_view)).getText().toString());
    }

    @Test
    public void shareSendsTheBodyTheTitleAndTheImages() {
        start();
        tapCard(sample(2));
        click(R.id.view_mode_share_bt);
        // Share starts a chooser, and the send intent is read from its EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The body gets "\n\n from MemoTime" appended, and the title travels in a separate extra.
        assertEquals(sample(2) + "\n\n from MemoTime", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(stored(sample(2)).getTitle(), send.getStringExtra(Intent.EXTRA_TITLE));
        // With a single image the action is ACTION_SEND and the stream is that image's Uri.
        assertEquals(Uri.parse("file:///android_asset/sample_01.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        back();

        // Sample 3 already has one image, so adding a second switches sharing to
        // ACTION_SEND_MULTIPLE with both Uris in a list.
        memos().addImage(stored(sample(3)).getId(), new MemoImage("file:///sdcard/a.jpg"));
        tapCard(sample(3));
        click(R.id.view_mode_share_bt);
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void sharedTextAndImagesBecomeANewMemo() {
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Shared note");
        // Starting with a shared-text intent opens the memo screen directly, prefilled with
        // EXTRA_TEXT.
        start(text);
        assertTrue(top() instanceof MemoFragment);
        assertEquals("Shared note", ((TextView) view(R.id.memo_text_view)).getText().toString());
        click(R.id.save_memo_bt);
        assertNotNull(stored("Shared note"));
        // After a shared memo is saved, the activity finishes.
        assertTrue(activity.isFinishing());

        Intent image = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_TEXT, "One photo").putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/1"));
        start(image);
        click(R.id.save_memo_bt);
        // A single EXTRA_STREAM Uri is stored unchanged as the image path text.
        assertEquals("content://media/1", stored("One photo").getImages().get(0).getLocalImagePath());

        ArrayList<Uri> uris = new ArrayList<>(Arrays.asList(Uri.parse("content://media/2"), Uri.parse("content://media/3")));
        Intent multiple = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                .putExtra(Intent.EXTRA_TEXT, "Two photos").putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        start(multiple);
        // With ACTION_SEND_MULTIPLE, every Uri in the list appears in the gallery before saving,
        // and all of them are stored.
        assertEquals(2, ((RecyclerView) view(R.id.gallery_view)).getAdapter().getItemCount());
        click(R.id.save_memo_bt);
        assertEquals(2, stored("Two photos").getImages().size());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void titleComesFromTheTitleOrTheBodyWithoutCheckboxes() {
        // A typed title wins and is cut to 10 characters. Otherwise the body is used with its
        // checkbox markers removed and is also cut to 10; "[ ]tea" is shorter than the limit and
        // is kept whole.
        assertEquals("Groceries", CommonUtils.createTitle("Groceries", "x"));
        assertEquals("A very lon", CommonUtils.createTitle("A very long title", "x"));
        assertEquals("buy milk a", CommonUtils.createTitle("", "[x]buy milk and eggs"));
        assertEquals("tea", CommonUtils.createTitle("", "[ ]tea"));
        // isEmpty treats null and whitespace-only text, newlines included, as empty.
        assertTrue(CommonUtils.isEmpty(null));
        assertTrue(CommonUtils.isEmpty(" \n "));
        assertFalse(CommonUtils.isEmpty(" a "));
    }

    @Test
    public void favouriteIsStoredAsTOrF() {
        start();
        DBHelper db = new DBHelper(activity);
        Memo memo = memos().getMemo(stored(sample(1)).getId());
        memo.setFavorite(true);
        // updateMemo without a column name writes the whole record.
        db.updateMemo(memo);
        // Reading the column with raw SQL shows the stored form, "T" for true.
        android.database.Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT Favorite FROM Memo WHERE _id = ?", new String[]{String.valueOf(memo.getId())});
        c.moveToFirst();
        assertEquals("T", c.getString(0));
        c.close();
        // Only this memo is a favourite, so none of the sample memos starts as one.
        assertEquals(1, db.getMemoListIsFavorite().size());
        memo.setFavorite(false);
        // Naming a column updates just that column. This is enough to clear the flag both in the
        // favourite query and in the Memo read back.
        db.updateMemo(memo, "Favorite");
        assertEquals(0, db.getMemoListIsFavorite().size());
        assertFalse(memos().getMemo(memo.getId()).isFavorite());
    }

    @Test
    public void datesSurviveTheDatabaseAndListsAreNewestFirst() {
        start();
        DBHelper db = new DBHelper(activity);
        // Two fixed instants 100,000,000,000 ms apart are written in order, older first.
        Date older = new Date(1700000000000L);
        Date newer = new Date(1800000000000L);
        for (Date d : new Date[]{older, newer}) {
            Memo memo = new Memo();
            memo.setMemo("at " + d.getTime());
            // Stamp 11 keeps these two rows together in the stamp query.
            memo.setStamp(11);
            memo.setCreateDateTime(d);
            memo.setModifyDateTime(d);
            db.insertMemo(memo);
        }
        ArrayList<Memo> list = db.getMemoList(11);
        assertEquals("at 1800000000000", list.get(0).getMemo());
        // The Date comes back equal to the one written, to the millisecond.
        assertEquals(newer, list.get(0).getModifyDateTime());
        assertEquals(older, list.get(1).getModifyDateTime());
        // The unfiltered list uses the same order, so the older memo is the last of all rows.
        assertEquals("at 1700000000000", db.getMemoList().get(db.getMemoList().size() - 1).getMemo());
    }

    @Test
    public void singleColumnUpdateChangesOnlyThatColumn() {
        start();
        DBHelper db = new DBHelper(activity);
        Memo memo = memos().getMemo(stored(sample(1)).getId());
        memo.setStamp(9);
        memo.setTitle("not written");
        memo.setVersion(3);
        // Only the Stamp column is written; the return value is the number of rows changed.
        assertEquals(1, db.updateMemo(memo, "Stamp"));
        Memo read = db.getMemoFromDB(memo.getId());
        assertEquals(9, read.getStamp());
        // The title set on the object is not written, so the stored title of sample 1 is read back
        // instead.
        assertEquals("", read.getTitle());
        assertEquals(3, read.getVersion());
        memo.setId(9999);
        // An id with no row changes nothing and returns 0.
        assertEquals(0, db.updateMemo(memo, "Stamp"));
    }

    @Test
    public void checkboxTogglesBetweenEmptyAndChecked() {
        start();
        TextView text = new TextView(activity);
        // The text is set as SPANNABLE so the method can replace ranges and attach spans.
        text.setText("[ ] a [x] b", TextView.BufferType.SPANNABLE);
        CustomLinkMovementMethod method = (CustomLinkMovementMethod) CustomLinkMovementMethod.getInstance(activity);
        // changeCheckOn replaces characters 0 to 3, "[ ]", with "[x]"; changeCheckOff does the
        // reverse on characters 6 to 9.
        method.changeCheckOn(text, 0, 3);
        assertEquals("[x] a [x] b", text.getText().toString());
        method.changeCheckOff(text, 6, 9);
        assertEquals("[x] a [ ] b", text.getText().toString());
        // After the two swaps, each swapped box carries one CustomImageSpan, two in all.
        assertEquals(2, ((Spanned) text.getText()).getSpans(0, text.length(), CustomImageSpan.class).length);
    }
}
