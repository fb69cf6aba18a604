package com.calravel.memotime;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.calravel.memotime.cardview.CardViewAdapter;
import com.calravel.memotime.singleton.PrefManager;
import com.calravel.memotime.singleton.ResourceManager;
import com.calravel.memotime.test.TestDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

/**
 * Starts MainActivity as a user would, with AsyncTasks run in place, and gives the tests short
 * ways to reach the screens. The app's singletons outlive a test, so they are cleared before each.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void resetApp() throws Exception {
        for (Class<?> c : new Class<?>[]{PrefManager.class, ResourceManager.class, TestDataManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void resetExecutor() {
        ShadowPausedAsyncTask.reset();
    }

    protected MainActivity start() {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    protected MainActivity start(Intent intent) {
        intent.setClassName("com.calravel.memotime", MainActivity.class.getName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Runs what is due, a frame's layout included. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Lets time pass and draws the window, so animations and the drawer move on. A draw outside
     * ViewRootImpl does not set the drawing time that view animations read, so it is set here.
     */
    protected void frames(int count) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Field attachInfoField = View.class.getDeclaredField("mAttachInfo");
        attachInfoField.setAccessible(true);
        Object attachInfo = attachInfoField.get(decor);
        Field drawingTime = attachInfo.getClass().getDeclaredField("mDrawingTime");
        drawingTime.setAccessible(true);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawingTime.setLong(attachInfo, SystemClock.uptimeMillis());
            decor.draw(new Canvas(bitmap));
        }
    }

    /** The screen on top: the visible fragment of the content frame. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T top() {
        Fragment top = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.calravel.memotime.fragment.BaseFragment && f.isAdded() && !f.isHidden()) {
                top = f;
            }
        }
        return (T) top;
    }

    protected <T extends View> T view(int id) {
        return top().getView().findViewById(id);
    }

    protected void click(int id) {
        View v = view(id);
        v.performClick();
        idle();
    }

    protected void back() {
        activity.onBackPressed();
        idle();
    }

    /** The text of sample memo n, 1 to 4. */
    protected String sample(int n) {
        return activity.getString(new int[]{R.string.sample_memo_1, R.string.sample_memo_2,
                R.string.sample_memo_3, R.string.sample_memo_4}[n - 1]);
    }

    protected ListView cardList() {
        return view(R.id.cardListView);
    }

    /**
     * The card of the memo with this text, as the list shows it. Memos stored within one second
     * may list in either order, so the list is scrolled down to the card where it is not in view.
     */
    protected View card(String text) {
        ListView list = cardList();
        for (int first = 0; first == 0 || first < list.getCount(); first++) {
            if (first > 0) {
                list.setSelection(first);
                idle();
            }
            for (int i = 0; i < list.getChildCount(); i++) {
                android.widget.TextView t = list.getChildAt(i).findViewById(R.id.cardText);
                if (t.getText().toString().equals(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no card " + text);
    }

    /** Taps a card, as the list reports a tap on it. */
    protected void tapCard(String text) {
        ListView list = cardList();
        View card = card(text);
        int position = list.getPositionForView(card);
        list.performItemClick(card, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Holds a finger on the view past the long-press timeout, then lifts it. */
    protected static void longPress(View v) {
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static android.app.AlertDialog latestAlert() {
        return org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static void press(android.app.AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    protected static int drawableId(android.widget.ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** The same texts in any order: memos stored within one second may list either way. */
    protected static java.util.Set<String> anyOrder(java.util.Collection<String> texts) {
        return new java.util.HashSet<>(texts);
    }

    /** Texts of the memo cards on a list, the blank placeholder left out. */
    protected java.util.List<String> cardTexts(ListView list) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        CardViewAdapter adapter = (CardViewAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getMemoId(i) >= 0) {
                android.widget.TextView text = adapter.getView(i, null, list).findViewById(R.id.cardText);
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
